/*
 * Checks two things under Robolectric: the manifest declares exactly one Glide module,
 * GlideConfiguration, and the Glide it configures prefers ARGB_8888 decoding. It also checks that
 * AudioItem survives a round trip through its Parcelable CREATOR.
 */
package com.mivorio.dev637672.app688610;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationAndAudioItemTest {

    @Test
    public void glideFindsTheModuleAndDecodesArgb8888() throws Exception {
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);

        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Glide exposes no public getter here, so the method is reached by reflection; a rename
        // makes this throw NoSuchMethodException rather than fail an assertion.
        Method getDecodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        getDecodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, getDecodeFormat.invoke(glide));
    }

    @Test
    public void audioItemParcelsThroughCreator() {
        Parcel parcel = Parcel.obtain();
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(AudioItem.CREATOR.createFromParcel(parcel) instanceof AudioItem);
        // A size of zero after writeToParcel shows AudioItem writes no fields; adding any field
        // breaks this check.
        assertEquals(0, parcel.dataSize());
        assertEquals(3, AudioItem.CREATOR.newArray(3).length);
        parcel.recycle();
    }
}
