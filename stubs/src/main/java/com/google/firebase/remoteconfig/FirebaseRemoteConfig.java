package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which is not served here: it holds the app's default values
 * from an XML defaults file (defaultsMap of entry, key and value) and fetches nothing.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void setDefaults(Context context, int resourceId) {
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG)
                    tag = parser.getName();
                else if (event == XmlPullParser.END_TAG)
                    tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag))
                    key = parser.getText();
                else if (event == XmlPullParser.TEXT && "value".equals(tag))
                    values.put(key, parser.getText());
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Bad remote config defaults", e);
        } finally {
            parser.close();
        }
    }

    /** The value, or "" when the key has none. */
    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    /** True only for a value of "true"; false when the key has none. */
    public boolean getBoolean(String key) {
        // Here only "true", in any letter case, gives true, whereas Firebase also reads values
        // such as "1", "yes" or "on" as true.
        return Boolean.parseBoolean(getString(key));
    }
}
