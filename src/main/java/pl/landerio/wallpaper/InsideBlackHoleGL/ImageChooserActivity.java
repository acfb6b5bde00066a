/*
 * An Activity subclass whose only state is an intent field that starts as null.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import android.app.Activity;
import android.content.Intent;

public class ImageChooserActivity extends Activity {

    Intent intent = null;
}
