/*
 * Stand-in server, not part of the app: the platform endpoints of the stand-in fund back end
 * (StubServer) for the version check and APK upgrade (VcsService): what release is published, the
 * signed download address, and the APK download itself. Answers come from the request and from the
 * release the run has published (Releases); nothing is published at start. A hotfix (an RN bundle
 * patch) is published the same way and downloaded from vcs/bundle.patch.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Raw;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformRoutes {

    /** How long a signed download address stays valid. */
    private static final long AUTH_TTL_MILLIS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Releases releases;

    private PlatformRoutes(Releases releases) {
        this.releases = releases;
    }

    static void register(StubServer s, FundStore store) {
        PlatformRoutes r = new PlatformRoutes(store.releases);
        // jobs 53 / 54: version check, signed download address, APK download
        s.route("rest/vcs/checkVersion", Kind.OBJECT, false, r::checkVersion);
        s.route("rest/vcs/genAuthUrl", Kind.OBJECT, false, r::genAuthUrl);
        s.route("vcs/app.apk", Kind.RAW, false, r::downloadApk);
        s.route("vcs/bundle.patch", Kind.RAW, false, r::downloadPatch);
    }

    /** The release the server offers; set by whoever runs the server (a test, the operator). */
    public static final class Releases {
        volatile String appVersion;
        volatile String description;
        volatile boolean force;
        volatile int apkSize;
        final Map<String, Long> grants = new ConcurrentHashMap<>();
        volatile String bundleVersion;
        volatile String bundleCode;
        volatile String bundleDescription;
        volatile boolean bundleForce;
        volatile int refreshType;
        volatile byte[] patch;
        volatile String mergedMd5;

        /** Publishes app version {@code version} as an APK of {@code apkSize} bytes. */
        public void publishApp(String version, String description, boolean force, int apkSize) {
            this.description = description;
            this.force = force;
            this.apkSize = apkSize;
            this.appVersion = version;
        }

        /**
         * Publishes RN bundle {@code bundleVersion} as a BSDIFF40 {@code patch} of the bundle the app
         * ships, whose result has the MD5 {@code mergedMd5}; refreshType 0 now, 1 ask, 2 when inactive.
         */
        public void publishHotfix(String bundleVersion, String bundleCode, String description, boolean force,
                                  int refreshType, byte[] patch, String mergedMd5) {
            this.bundleCode = bundleCode;
            this.bundleDescription = description;
            this.bundleForce = force;
            this.refreshType = refreshType;
            this.patch = patch;
            this.mergedMd5 = mergedMd5;
            this.bundleVersion = bundleVersion;
        }

        /** How many signed download addresses were handed out. */
        public int grantsIssued() {
            return grants.size();
        }
    }

    /**
     * rest/vcs/checkVersion: an application block that asks for the upgrade (1, or 2 when forced)
     * when the published version is above the caller's appVersion, and a hotfix block that asks for
     * the published bundle (1, or 2 when forced) when it is above the caller's bundleVersion.
     */
    private Object checkVersion(Call c) throws Fail {
        if (!"android".equals(c.p("platform"))) {
            throw new Fail("不支持的平台：" + c.p("platform"));
        }
        String installed = c.need("appVersion", "appVersion");
        Map<String, Object> application = new LinkedHashMap<>();
        String published = releases.appVersion;
        boolean newer = published != null && compare(published, installed) > 0;
        application.put("upgrade", newer ? (releases.force ? 2 : 1) : 0);
        application.put("appVersion", newer ? published : installed);
        if (newer) {
            application.put("url", host(c) + StubServer.SERVICE + "vcs/app.apk?version=" + published);
            application.put("description", releases.description);
        }
        Map<String, Object> hotfix = new LinkedHashMap<>();
        String bundle = releases.bundleVersion;
        boolean newerBundle = bundle != null && compare(bundle, c.p("bundleVersion")) > 0;
        hotfix.put("upgrade", newerBundle ? (releases.bundleForce ? 2 : 1) : 0);
        hotfix.put("bundleVersion", newerBundle ? bundle : c.p("bundleVersion"));
        if (newerBundle) {
            hotfix.put("bundleCode", releases.bundleCode);
            hotfix.put("basicBundleVersion", c.p("bundleVersion"));
            hotfix.put("mergeBundleMD5", releases.mergedMd5);
            hotfix.put("refreshType", releases.refreshType);
            hotfix.put("url", host(c) + StubServer.SERVICE + "vcs/bundle.patch?version=" + bundle);
            hotfix.put("description", releases.bundleDescription);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("application", application);
        data.put("hotfix", hotfix);
        return data;
    }

    /** rest/vcs/genAuthUrl: the given APK address of this server with a time-limited token. */
    private Object genAuthUrl(Call c) throws Fail {
        String url = c.need("url", "下载地址");
        String own = host(c) + StubServer.SERVICE + "vcs/app.apk?version=";
        if (!url.startsWith(own) || !url.substring(own.length()).equals(releases.appVersion)) {
            throw new Fail("无效的下载地址");
        }
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        releases.grants.put(token.toString(), System.currentTimeMillis() + AUTH_TTL_MILLIS);
        return url + "&auth=" + token;
    }

    /** vcs/app.apk?version=&auth=: the published APK, only with a valid token from genAuthUrl. */
    private Object downloadApk(Call c) throws Fail {
        Long until = releases.grants.get(c.p("auth"));
        if (until == null || until < System.currentTimeMillis()) {
            throw new Fail("下载链接无效或已过期");
        }
        if (!c.p("version").equals(releases.appVersion)) {
            throw new Fail("没有该版本的安装包");
        }
        byte[] body = new byte[releases.apkSize];
        new Random(c.p("version").hashCode()).nextBytes(body);
        body[0] = 'P';
        body[1] = 'K';
        return new Raw("application/vnd.android.package-archive", body);
    }

    /** vcs/bundle.patch?version=: the patch of the published hotfix. */
    private Object downloadPatch(Call c) throws Fail {
        if (releases.patch == null || !c.p("version").equals(releases.bundleVersion)) {
            throw new Fail("没有该版本的补丁");
        }
        return new Raw("application/octet-stream", releases.patch);
    }

    private static String host(Call c) {
        return "http://" + c.exchange.getRequestHeaders().getFirst("Host");
    }

    /** Dotted version compare, numeric part by part; the longer one wins a tie of the shared parts. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int d = Integer.compare(FundStore.parseInt(x[i], 0), FundStore.parseInt(y[i], 0));
            if (d != 0) {
                return d;
            }
        }
        return Integer.compare(x.length, y.length);
    }
}
