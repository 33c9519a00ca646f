// Replacement of the maker's framework class com.kw.gdx.view.label.Label4 (a plain Label).
package com.kw.gdx.view.label;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Label4 extends Label {

    public Label4(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}
