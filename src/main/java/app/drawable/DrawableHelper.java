/*
 * Thin static pass-throughs to the Drawable and TypedArray calls used while inflating drawables
 * from XML. None keeps state, and each one only forwards its arguments and returns or throws
 * whatever the wrapped call does.
 */
package app.drawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DrawableHelper {
    private DrawableHelper() {}

    public static class DrawableInflater {
        private DrawableInflater() {}

        public static Drawable createFromXml(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
            return Drawable.createFromXmlInner(resources, parser, attrs, theme);
        }

        /**
         * Returns the mask of configuration changes that can alter the attribute values read into
         * the array.
         */
        public static int getConfigChanges(TypedArray array) {
            return array.getChangingConfigurations();
        }

        public static void inflateDrawable(Drawable drawable, Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
            drawable.inflate(resources, parser, attrs, theme);
        }
    }
}
