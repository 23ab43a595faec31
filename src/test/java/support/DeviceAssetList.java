/*
 * Shadows AssetManager from SDK 34 on and changes only nativeList, so that a folder listing gives
 * its direct children.
 */
package support;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The device's asset listing. Robolectric lists a folder with nested folders by the paths of all
 * files below it ("aiml/chat.aiml"); a device lists its direct children ("aiml"), which is what
 * ChatView.initBotAssets walks. Everything else stays Robolectric's.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class DeviceAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        // Each listed path is cut at its first slash, and the LinkedHashSet drops repeats while
        // keeping first-seen order. For example, "aiml/chat.aiml" and "aiml/x.aiml" become one
        // "aiml", while "a.txt" stays as it is.
        LinkedHashSet<String> children = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
            children.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return children.toArray(new String[0]);
    }
}
