/*
 * Drives, one after another, pieces of the library that other code loads, acting as that caller
 * and printing each result instead of asserting. loaders builds URL, URI and MediaStore model
 * loaders the way an image library's registry would and reads through their fetchers. Its data
 * comes from a loopback HTTP server and a content stream registered with the shadow resolver.
 * signals asks GmaSignalProvider for signals with and without a placement, divModule calls the
 * static methods of a_2, and reflection exercises ReflectionUtils and AdRegistry. Everything runs
 * in one test under a plain Application, so the app's own application class never starts.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import ads.AdType;
import ads.applovin.ReflectionUtils;
import ads.registry.AdRegistry;
import app.selrolia.HttpUrlLoader;
import app.selrolia.MediaStoreUriLoader;
import app.selrolia.UriLoader;
import app.selrolia.UrlLoader;
import callback.AdListener;
import com.google.android.gms.ads.query.QueryInfo;
import com.sun.net.httpserver.HttpServer;
import com.yandex.div.core.dagger.a_2;
import decode.DecodeOptions;
import gma.signal.GmaSignalProvider;
import model.ModelLoader;
import model.MultiModelLoaderFactory;
import model.UrlModel;
import options.Options;
import signals.SignalResult;
import signals.SignalStore;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The parts other hosts load: an image library asks the loaders, an ad mediation host asks for
 * GMA signals, DivKit's injector calls the module factories, an ad host reflects and registers.
 * Each section does that host's part and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryPartsExample {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LibraryPartsExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void say(String text) {
        System.out.println("=== " + text);
    }

    /**
     * A null result is printed as declined, so the log shows which requests were refused rather
     * than a bare null.
     */
    static String name(Object value) {
        return value == null ? "null (declined)" : value.getClass().getName();
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        loaders(context);
        signals(context);
        divModule(context);
        reflection();
    }

    void loaders(Context context) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            byte[] body = "PNG bytes from loopback".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Registered first so that UrlLoader's factory, built from this registry on the next
            // line, can find a UrlModel-to-InputStream loader to hand the work to.
            MultiModelLoaderFactory registry = new MultiModelLoaderFactory();
            registry.register(UrlModel.class, InputStream.class, new HttpUrlLoader.HttpUrlLoaderFactory());
            ModelLoader<URL, InputStream> urlLoader = new UrlLoader.UrlLoaderFactory().build(registry);
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png");
            // 200x200 is the requested target size; the fetcher then reads the loopback body,
            // which is printed as text.
            ModelLoader.LoadData<InputStream> data = urlLoader.buildLoadData(url, 200, 200, new Options());
            say("UrlLoader read " + url + ": '" + new String(data.fetcher.loadData().readAllBytes(), StandardCharsets.UTF_8) + "'");
            // cleanup releases the fetcher's stream; the first message under the Glide tag then
            // shows what the fetcher logged.
            data.fetcher.cleanup();
            say("fetcher: " + ShadowLog.getLogsForTag("Glide").get(0).msg);
        } finally {
            server.stop(0);
        }

        // This factory is built with no registry at all, so the loader's answers below come from
        // its own code.
        ModelLoader<Uri, InputStream> uriLoader = new UriLoader.UriLoaderFactory(context).build(null);
        Uri web = Uri.parse("https://example.org/a.png");
        Uri file = Uri.parse("file:///sdcard/a.png");
        // Asks about an https URI and a file URI to print which kinds the loader accepts.
        say("UriLoader handles " + web + ": " + uriLoader.handles(web) + ", " + file + ": " + uriLoader.handles(file));
        // A large 2000x2000 request on a file URI; the printed class name, or declined, shows what
        // the loader returns for it.
        say("UriLoader " + file + " at 2000x2000: " + name(uriLoader.buildLoadData(file, 2000, 2000, new Options())));

        ModelLoader<Uri, InputStream> mediaLoader = new MediaStoreUriLoader.MediaStoreUriLoaderFactory(context).build(null);
        Uri media = Uri.parse("content://media/external/images/media/42");
        // The shadow content resolver hands back these bytes when the media URI is opened, so the
        // thumbnail read below needs no real media store.
        shadowOf(context.getContentResolver()).registerInputStream(media,
                new ByteArrayInputStream("thumbnail bytes".getBytes(StandardCharsets.UTF_8)));
        // The three requests below compare no FRAME option, FRAME -1 at 1024x768 and FRAME -1 at
        // 96x96, printing which ones the loader accepts.
        Options unlimited = new Options().set(DecodeOptions.FRAME, -1L);
        say("MediaStoreUriLoader handles " + file + ": " + mediaLoader.handles(file) + ", " + media + ": " + mediaLoader.handles(media));
        say("MediaStoreUriLoader without FRAME: " + name(mediaLoader.buildLoadData(media, 96, 96, new Options())));
        say("MediaStoreUriLoader FRAME -1 at 1024x768: " + name(mediaLoader.buildLoadData(media, 1024, 768, unlimited)));
        // Only the small 96x96 case is read through, and it should return the bytes registered
        // above.
        ModelLoader.LoadData<InputStream> thumb = mediaLoader.buildLoadData(media, 96, 96, unlimited);
        say("MediaStoreUriLoader FRAME -1 at 96x96 read: '" + new String(thumb.fetcher.loadData().readAllBytes(), StandardCharsets.UTF_8) + "'");
        thumb.fetcher.cleanup();
    }

    void signals(Context context) {
        // Calls super.put so the store still keeps the signal, then prints its query string.
        SignalStore<QueryInfo> store = new SignalStore<QueryInfo>() {
            @Override
            public void put(String placementId, QueryInfo signal) {
                super.put(placementId, signal);
                say("SignalStore stored for " + placementId + ": " + signal.getQuery());
            }
        };
        com.unity3d.scar.adapter.common.a_2 collection = new com.unity3d.scar.adapter.common.a_2() {
            @Override
            public void a() {
                say("collection callback: done");
            }
        };
        SignalResult result = new SignalResult() {
            @Override
            public void onSignal(String placementId, String signal) {
                say("result: signal for " + placementId + " = " + signal);
            }

            @Override
            public void onError(String error) {
                say("result: error '" + error + "'");
            }
        };
        GmaSignalProvider provider = new GmaSignalProvider(store);
        provider.generateSignal(context, "interstitial-placement", AdType.INTERSTITIAL, collection, result);
        // The signal arrives through the main looper, so idling here delivers the first request's
        // callbacks before the second request starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Without a placement id the provider reports an error at once, as GmaSignalProviderTest
        // shows, so no idle follows.
        provider.generateSignalWithoutPlacementId(context, AdType.BANNER, collection, result);
    }

    void divModule(Context context) {
        // b is called three times; the != comparison prints whether two calls return different
        // objects.
        say("RenderScript (API " + android.os.Build.VERSION.SDK_INT + "): " + name(a_2.b(context))
                + ", a new context per call: " + (a_2.b(context) != a_2.b(context)));
        // d gets a ContextThemeWrapper over the app context with theme 0, plus a theme resource
        // and the flag.
        ContextThemeWrapper fallback = new ContextThemeWrapper(context, 0);
        // Each factory is called with both flag values, so the log shows what it returns for true
        // and for false.
        for (boolean flag : new boolean[]{true, false}) {
            say("flag " + flag + ": theme context " + name(a_2.d(fallback, android.R.style.Theme_Material, flag))
                    + ", video player " + name(a_2.e(flag, a_2.f(flag, new of.i_2.b_2()), new pf.b_2(), new of.f_2())));
        }
        say("binders: " + name(a_2.a(new ee.n_2(), new com.yandex.div.core.q_2(), new com.yandex.div.core.o_2(),
                new vd.e_2(), new rd.a_2())) + ", tabs " + name(a_2.c(new sd.b_2())));
    }

    void reflection() throws Exception {
        StringBuilder text = new StringBuilder("reflected");
        // The parameter types are given explicitly, which picks append(String) among
        // StringBuilder's overloads.
        ReflectionUtils.invokeMethod(text, "append", new Class[]{String.class}, " + appended");
        say("invokeMethod append: '" + text + "'");
        say("invokeAndCast length: " + ReflectionUtils.invokeAndCast(text, "length", Integer.class));
        // The argument classes decide which constructor is looked up: a String argument matches
        // StringBuilder(String).
        say("createInstance StringBuilder(\"made\"): '" + ReflectionUtils.createInstance("java.lang.StringBuilder", new Object[]{"made"}) + "'");
        say("createInstance StringBuilder(Integer 16) needs exact classes; it prints the exception it swallows:");
        // An Integer argument has no exact match, because StringBuilder's sized constructor takes
        // a primitive int.
        say("createInstance StringBuilder(Integer 16): " + ReflectionUtils.createInstance("java.lang.StringBuilder", new Object[]{16}));

        AdListener listener = new AdListener() {
            @Override
            public void doComplete(String type) {
            }

            @Override
            public void doFail(String type, String message) {
            }
        };
        // The same listener is registered twice with a null in between. Printing the set's size
        // shows what the registry kept.
        AdRegistry.register(listener);
        AdRegistry.register(null);
        AdRegistry.register(listener);
        // listeners is a static field, so it is read with get(null) after setAccessible.
        Field listeners = AdRegistry.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        say("AdRegistry after register(l), register(null), register(l): " + ((java.util.Set<?>) listeners.get(null)).size() + " listener");
    }
}
