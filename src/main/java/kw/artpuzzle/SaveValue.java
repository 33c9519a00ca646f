/*
 * Appends a process label and each person's text to a per-person local text file; a shared handle
 * can also be pointed at a fixed process file.
 */
package kw.artpuzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import kw.artpuzzle.phb.People;

public class SaveValue {
    public static FileHandle fileHandle ;

    public static void save(Array<People> lists,String process) {
        for (People people : lists) {
            // Takes the fifth character of the class's simple name, which throws if the name is
            // shorter than five.
            String day = people.getClass().getSimpleName().substring(4, 5);
            String [] strings = people.toString().split(":");
            String showString ;
            // Only a toString with exactly two colons yields a label part, the third piece;
            // otherwise it is empty.
            if(strings.length == 3){
                showString = strings[2] ;
            }else{
                showString = "" ;
            }
            FileHandle fileHandle = Gdx.files.local("people/"+  day + "  "
                    + showString + "   " + people.getName() + ".txt");
            // The true flag appends, so repeated saves accumulate entries.
            fileHandle.writeString( process + "\n" , true);
            fileHandle.writeString(people.toString() + "\n", true);
        }
    }
    public static void saveStartValueProcess() {
        // Only assigns the shared handle; nothing is written.
        fileHandle = Gdx.files.local("process/" + "file" + ".txt");
    }


}
