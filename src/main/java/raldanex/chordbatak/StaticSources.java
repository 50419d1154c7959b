/*
 * Turns a chord as written in the song text, brackets included, into the drawable id of its image.
 * getChordSources maps each bracketed chord name to a number, and getFileByChord looks that number
 * up in MainActivity.getChordImageSources. The two tables must therefore use the same numbering.
 * Both maps are built anew on each lookup.
 */
package raldanex.chordbatak;

import java.util.HashMap;
import java.util.Map;

public class StaticSources {
    //guitar image, chord sources by string name
    public static Map<String, Integer> getChordSources() {

        Map<String, Integer> sources = new HashMap<String, Integer>();
        sources.put("[A]", 1);
        sources.put("[A+]", 2);
        sources.put("[A7]", 3);
        sources.put("[A9]", 4);
        sources.put("[A11]", 5);
        sources.put("[Ab+]", 6);
        sources.put("[Ab7]", 7);
        sources.put("[Ab9]", 8);
        sources.put("[Ab11]", 9);
        sources.put("[Abdim]", 10);
        sources.put("[Abm]", 11);
        sources.put("[Abm7]", 12);
        sources.put("[AbM7]", 13);
        sources.put("[Absus4]", 14);
        sources.put("[Adim]", 15);
        sources.put("[Am]", 16);
        sources.put("[Am7]", 17);
        sources.put("[AM7]", 18);
        sources.put("[Asus4]", 19);
        sources.put("[B]", 20);
        sources.put("[B+]", 21);
        sources.put("[B7]", 22);
        sources.put("[B9]", 23);
        sources.put("[B11]", 24);
        sources.put("[Bb]", 25);
        sources.put("[Bb+]", 26);
        sources.put("[Bb7]", 27);
        sources.put("[Bb9]", 28);
        sources.put("[Bb11]", 29);
        sources.put("[Bbdim]", 30);
        sources.put("[Bbm]", 31);
        sources.put("[Bbm7]", 32);
        sources.put("[BbM7]", 33);
        sources.put("[Bbsus4]", 34);
        sources.put("[Bdim]", 35);
        sources.put("[Bm]", 36);
        sources.put("[Bm7]", 37);
        sources.put("[BM7]", 38);
        sources.put("[Bsus4]", 39);
        sources.put("[C]", 40);
        sources.put("[C#]", 41);
        sources.put("[C#+]", 42);
        sources.put("[C#9]", 43);
        sources.put("[C#11]", 44);
        sources.put("[C#dim]", 45);
        sources.put("[C#m]", 46);
        sources.put("[C#m7]", 47);
        sources.put("[C#M7]", 48);
        sources.put("[C+]", 49);
        sources.put("[C9]", 50);
        sources.put("[C11]", 51);
        sources.put("[Cdim]", 52);
        sources.put("[Cm]", 53);
        sources.put("[Cm7]", 54);
        sources.put("[CM7]", 55);
        sources.put("[D]", 56);
        sources.put("[D#]", 57);
        sources.put("[D+]", 58);
        sources.put("[D9]", 59);
        sources.put("[D11]", 60);
        sources.put("[Db]", 61);
        sources.put("[Ddim]", 62);
        sources.put("[Dm]", 63);
        sources.put("[Dm7]", 64);
        sources.put("[DM7]", 65);
        sources.put("[E]", 66);
        sources.put("[E+]", 67);
        sources.put("[E9]", 68);
        sources.put("[E11]", 69);
        sources.put("[Eb]", 70);
        sources.put("[Eb+]", 71);
        sources.put("[Eb9]", 72);
        sources.put("[Eb11]", 73);
        sources.put("[Ebdim]", 74);
        sources.put("[Ebm]", 75);
        sources.put("[Ebm7]", 76);
        sources.put("[EbM7]", 77);
        sources.put("[Edim]", 78);
        sources.put("[Em]", 79);
        sources.put("[Em7]", 80);
        sources.put("[EM7]", 81);
        sources.put("[F]", 82);
        sources.put("[F#]", 83);
        sources.put("[F#+]", 84);
        sources.put("[F#7]", 85);
        sources.put("[F#9]", 86);
        sources.put("[F#11]", 87);
        sources.put("[F#dim]", 88);
        sources.put("[F#m]", 89);
        sources.put("[F#m7]", 90);
        sources.put("[F#M7]", 91);
        sources.put("[F#sus4]", 92);
        sources.put("[F+]", 93);
        sources.put("[F9]", 94);
        sources.put("[F11]", 95);
        sources.put("[Fdim]", 96);
        sources.put("[Fm]", 97);
        sources.put("[Fm7]", 98);
        sources.put("[FM7]", 99);
        sources.put("[G]", 100);
        sources.put("[G#]", 101);
        sources.put("[G+]", 102);
        sources.put("[G7]", 103);
        sources.put("[G9]", 104);
        sources.put("[G11]", 105);
        sources.put("[Gdim]", 106);
        sources.put("[Gm]", 107);
        sources.put("[Gm7]", 108);
        sources.put("[GM7]", 109);
        sources.put("[Gsus4]", 110);
        // These two entries come after the alphabetical run and take the last two numbers, 111 and
        // 112.
        sources.put("[D#m]", 111);
        sources.put("[G#m]", 112);


        return sources;
    }

    /**
     * Makes two lookups: "[Am]" gives 16 here, and 16 gives R.drawable.x16 in the image table. An
     * unknown chord gives null from the first map. HashMap accepts a null key, so the second
     * lookup also returns null instead of throwing, and the caller then skips the dialog.
     */
    public static Integer getFileByChord(String chord){
        Map<String, Integer> sourcesChord = getChordSources();
        Map<Integer, Integer> sourcesFiles = MainActivity.getChordImageSources();

        return sourcesFiles.get(sourcesChord.get(chord));
    }
}
