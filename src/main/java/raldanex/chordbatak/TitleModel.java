package raldanex.chordbatak;

/**
 * One entry of the song list: a raw resource id, its display title and its type, "chord" or
 * "lyric".
 */
public class TitleModel {

    private int resId;
    private String title;
    private String type;

    public TitleModel(int resId, String title, String type){
        this.resId = resId;
        this.title = title;
        this.type = type;
    }

    public int getResId(){
        return resId;
    }

    public String getTitle(){
        return title;
    }

    public String getType(){
        return type;
    }
}
