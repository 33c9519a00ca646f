/*
 * Takes one Date and computes elapsed days from it; here that is zero.
 */
package kw.artpuzzle;

import java.util.Date;

class App {

    public static void main(String[] args) {

        Date date = new Date();
        long time = date.getTime();
        long days = (date.getTime() - time) / 1000 / 60  / 60  / 24;

    }

}
