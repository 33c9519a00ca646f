/*
 * Untouchable tip sized to its image. It rises through a target height while fading in and out,
 * then parks off-screen. alreadyShow blocks a second start until the whole animation ends.
 */
package kw.artpuzzle.group.base;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.utils.basier.BseInterpolation;

public class BaseTip extends Group {

	protected boolean alreadyShow;
	public BaseTip(Texture texture) {
		Image image = new Image(texture);
		this.addActor(image);

		setSize(image.getWidth(), image.getHeight());
		image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

		this.setTouchable(Touchable.disabled);
	}

	public void showTip() {
		showTip(760);
	}

	public void showTip(float finalY) {
		if (alreadyShow) {
			return;
		}
		// Cleared only by the final run action, so calls during the roughly 1.55-second animation
		// are ignored.
		alreadyShow = true;
		this.toFront();
		this.setVisible(true);
		showAnimation(finalY);
	}

	protected void showAnimation(float finalY) {
		this.clearActions();
		// x stays at 360. With finalY 760 the tip starts at 610, reaches 760 in 0.5s, holds 0.5s,
		// then moves to 910.
		this.setPosition(360, finalY - 150, Align.center);
		this.getColor().a = 0;
		// The fade track (0.3 + 0.85 + 0.3 s) ends just as the movement does; the jump to -1000
		// then hides the clear tip.
		this.addAction(Actions.parallel(
				Actions.sequence(Actions.moveToAligned(360, finalY, Align.center, 0.5f,
						new BseInterpolation(0, 0, 0.75f, 1)), Actions.delay(0.5f),
						Actions.moveToAligned(360, finalY + 150, Align.center,
								0.5f, new BseInterpolation(0.25f, 0, 1, 1))
						),
				Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(0.85f),Actions.fadeOut(0.3f), Actions.moveToAligned(-1000, -1000, Align.topRight, 0), Actions.delay(0.1f), Actions.run(() -> {
					alreadyShow = false;
				}))));
	}
}
