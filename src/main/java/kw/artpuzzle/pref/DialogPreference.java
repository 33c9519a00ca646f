/*
 * Declares a static holder for a DialogPreference; nothing in the class creates an instance.
 */
package kw.artpuzzle.pref;

public class DialogPreference {

    private static DialogPreference dialogPreference;
    private DialogPreference(){

    }
    public static DialogPreference getDialogPreference(){
        return dialogPreference;
    }
}
