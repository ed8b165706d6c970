/*
 * Loads bundled font files from the app's assets into Typeface objects through the Context given
 * to the constructor. Each getter calls Typeface.createFromAsset again on every call, stores the
 * result in the static tf shared by all instances, and returns it.
 */
package utility;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager
{
    Context cxt;
    String MalayalamFont;
    String EnglishFont;
    /**
     * Overwritten by whichever getter ran last, in any instance.
     */
    private static Typeface tf;

    public FontManager(Context context)
    {
        this.cxt = context;
    }

    public Typeface getVerdana()
    {
        tf = Typeface.createFromAsset(cxt.getAssets(), "fonts/verdana.ttf");
        return tf;
    }

    public Typeface getVerdanaBold()
    {
        tf = Typeface.createFromAsset(cxt.getAssets(), "fonts/verdanab.ttf");
        return tf;
    }

    public Typeface getUbuntu()
    {
        tf = Typeface.createFromAsset(cxt.getAssets(), "fonts/ubuntur.ttf");
        return tf;
    }

    public Typeface getUbuntuBold()
    {
        tf = Typeface.createFromAsset(cxt.getAssets(), "fonts/ubuntub.ttf");
        return tf;
    }
    public Typeface getUbuntuCondensed()
    {
        tf = Typeface.createFromAsset(cxt.getAssets(), "fonts/ubuntuc.ttf");
        return tf;
    }

    public Typeface getLora(){
        tf = Typeface.createFromAsset(cxt.getAssets(), "fonts/lora.ttf");
        return tf;
    }

}
