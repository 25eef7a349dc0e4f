/*
 * Checks the hot-patch path. A patch folder is refused by both UpdateHelper and VcsUpdateHelper
 * when sign.json is missing, holds a signature by a freshly made RSA key, holds a bare MD5, or is
 * not JSON. A second test builds a one-entry zip as the app's asset source. It then drives the
 * private update observer of VcsUpdateServiceHelper by reflection and expects UpdateManager to
 * give out the swapped-in bundle file. The last test pins how the two version comparers order
 * dotted versions.
 */
package com.belvitix.fund.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.belvitix.fund.api.manager.VersionManager;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.upgrade.utils.MD5Util;
import com.belvitix.fund.vcs.VcsUpdateHelper;
import com.belvitix.fund.vcs.VcsUpdateServiceHelper;
import com.belvitix.fund.vcs.VcsVersion;
import com.blankj.utilcode.util.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 53: a hot patch is taken only when sign.json is the app key's signature of its hash file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class UpdateHelperTest {
    /**
     * Gives each test a new folder that is removed afterwards, so patch files never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Overwrites any existing file, which lets one test replace sign.json several times.
     */
    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** SHA256withRSA of the hash file's MD5 string, by a key that is not the app's. */
    private static String signByOtherKey(File hashFile) throws Exception {
        // A new key pair on every call, so the signature comes from a key made just for this test.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair other = generator.generateKeyPair();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(other.getPrivate());
        // The bytes signed are the UTF-8 of MD5Util's digest string for the file, not the file's
        // own bytes.
        signature.update(MD5Util.getFileMD5(hashFile).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    @Test
    public void patchSignedByAnotherKeyOrUnsignedIsRefused() throws Exception {
        // The folder name joins the bundleVersion and bundleCode written into it.
        File patch = folder.newFolder("1.2.3.45");
        write(new File(patch, "android-bundle.json"), "{\"bundleVersion\":\"1.2.3\",\"bundleCode\":\"45\"}");
        write(new File(patch, "hash.json"), "{\"android.jsbundle\":\"0cc175b9c0f1b6a831c399e269772661\"}");
        // Both checkers are asked: UpdateHelper takes the folder as a File, and VcsUpdateHelper
        // takes its path string.
        assertFalse("no sign.json", UpdateHelper.checkSignOfHashFile(patch));
        assertFalse("no sign.json", VcsUpdateHelper.checkSignOfHashFile(patch.getPath()));

        // A real SHA256withRSA signature, but over android-bundle.json and by a foreign key. The
        // next case signs hash.json, so only the key is wrong there.
        write(new File(patch, "sign.json"), "{\"value\":\"" + signByOtherKey(new File(patch, "android-bundle.json")) + "\",\"time\":\"1\"}");
        assertFalse(UpdateHelper.checkSignOfHashFile(patch));
        write(new File(patch, "sign.json"), "{\"value\":\"" + signByOtherKey(new File(patch, "hash.json")) + "\",\"time\":\"1\"}");
        assertFalse(VcsUpdateHelper.checkSignOfHashFile(patch.getPath()));

        // A sign.json holding only an MD5 string and no time field.
        write(new File(patch, "sign.json"), "{\"value\":\"" + MD5Util.getFileMD5(new File(patch, "android-bundle.json")) + "\"}");
        assertFalse("a bare hash is no signature", UpdateHelper.checkSignOfHashFile(patch));
        write(new File(patch, "sign.json"), "not json");
        assertFalse(UpdateHelper.checkSignOfHashFile(patch));
    }

    /** The bundle a Vcs hot update swapped in is the one React Native loads next. */
    @Test
    @SuppressWarnings("unchecked")
    public void theBundleTheVcsUpdateSwappedInIsLoaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the app's own bundle 1.0.0 (code 1) in its assets (this tree ships none)
        File apk = folder.newFile("assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/android-bundle.json"));
            zip.write("{\"bundleVersion\":\"1.0.0\",\"bundleCode\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        }
        // A bare AssetManager gets the zip added as an asset path through reflection, because
        // addAssetPath is not public API. Wrapping the application so getAssets returns it makes
        // android-bundle.json readable at version 1.0.0, code 1.
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Context withAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // what VcsUpdateServiceHelper leaves once patch 1.0.1 (code 2) is merged, checked and swapped in
        VcsUpdateServiceHelper helper = VcsUpdateServiceHelper.newInstance(app);
        // Only this file's path is compared later; its content does not matter.
        File latest = new File(app.getFilesDir(), "react_native_bundle/latest/android.jsbundle");
        write(latest, "patched");
        // UpdateObserver is a private inner class, so its constructor takes the enclosing helper
        // first and then the hotfix version.
        Constructor<?> done = Class.forName("com.belvitix.fund.vcs.VcsUpdateServiceHelper$UpdateObserver")
                .getDeclaredConstructor(VcsUpdateServiceHelper.class, VcsVersion.Hotfix.class);
        // onNext(true) stands for a successful merge and check of hotfix 1.0.1 code 2, which is
        // newer than the assets' 1.0.0 code 1.
        done.setAccessible(true);
        ((Observer<Boolean>) done.newInstance(helper, GsonUtils.fromJson(
                "{\"bundleVersion\":\"1.0.1\",\"bundleCode\":\"2\"}", VcsVersion.Hotfix.class))).onNext(true);
        // The test expects the sandbox file to be chosen over the asset bundle after that swap.
        assertEquals(latest.getAbsolutePath(), UpdateManager.getJSBundleFile(withAssets));
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // bundle versions (UpdateUtils: hot patch must be newer than assets and sandbox)
        assertTrue(UpdateUtils.isBiggerBundleVersion("1.2.10", "1.2.9"));
        assertFalse(UpdateUtils.isBiggerBundleVersion("1.2.9", "1.2.10"));
        assertFalse("equal is not newer", UpdateUtils.isBiggerBundleVersion("1.2.3.45", "1.2.3.45"));
        assertTrue(UpdateUtils.isBiggerBundleVersion("1.2.3.1", "1.2.3"));
        // An empty installed version counts as older than anything, and an empty candidate is
        // never newer.
        assertTrue("nothing installed yet", UpdateUtils.isBiggerBundleVersion("1.0.0", ""));
        assertFalse(UpdateUtils.isBiggerBundleVersion("", "1.0.0"));
        assertFalse("not a number", UpdateUtils.isBiggerBundleVersion("1.x.0", "1.0.0"));
        // app / bundle versions (VersionManager: VcsUpdateServiceHelper's "already latest" check)
        assertTrue(VersionManager.isNewVersionBigger("1.2.12", "1.2.1"));
        // For 1.10.0 against 1.11, the second parts 10 and 11 decide before the missing third part
        // matters.
        assertFalse(VersionManager.isNewVersionBigger("1.10.0", "1.11"));
        assertFalse(VersionManager.isNewVersionBigger("2.0.0", "2.0.0"));
        // A null old version counts as nothing installed, so any new version is bigger.
        assertTrue(VersionManager.isNewVersionBigger("2.0.0", null));
    }
}
