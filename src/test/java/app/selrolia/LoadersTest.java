/*
 * Checks the model loaders in app.selrolia. UrlLoader delegates to the HttpUrlLoader registered
 * for UrlModel, and HttpUrlLoader shares a model cache per factory. UriLoader takes file, content
 * and resource URIs at bounded sizes, and MediaStoreUriLoader applies narrower rules. A local
 * HttpServer serves fixed bytes at /img. Each loader returns LoadData whose fetcher is read fully
 * and then cleaned up, and the request line logged under the Glide tag shows which timeout was
 * used.
 */
package app.selrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import decode.DecodeOptions;
import keys.CacheKey;
import model.ModelLoader;
import model.ModelLoader.LoadData;
import model.MultiModelLoaderFactory;
import model.UrlModel;
import options.Options;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private URL url;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every GET on /img returns the eleven bytes of "image bytes" with status 200.
        server.createContext("/img", exchange -> {
            byte[] body = "image bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/img");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * cleanup runs in finally, so the fetcher is released even when the read throws.
     */
    private static String read(LoadData<InputStream> data) throws Exception {
        try {
            return new String(data.fetcher.loadData().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            data.fetcher.cleanup();
        }
    }

    /**
     * Returns the newest message for the tag; it throws if nothing was logged under it.
     */
    private static String lastLog(String tag) {
        var logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void urlLoaderFetchesThroughTheRegisteredUrlModelLoader() throws Exception {
        MultiModelLoaderFactory registry = new MultiModelLoaderFactory();
        // UrlLoader finds the UrlModel-to-InputStream loader in this registry when built, so
        // registration has to come before build.
        registry.register(UrlModel.class, InputStream.class, new HttpUrlLoader.HttpUrlLoaderFactory());
        ModelLoader<URL, InputStream> loader = new UrlLoader.UrlLoaderFactory().build(registry);

        assertTrue(loader.handles(url));
        LoadData<InputStream> data = loader.buildLoadData(url, 100, 100, new Options());
        // The source key is a UrlModel that wraps the URL and compares by value.
        assertEquals(new UrlModel(url), data.sourceKey);
        assertEquals("image bytes", read(data));
        // With no option the timeout is 2500 ms; timeoutOption overrides it per request, here to
        // 1500.
        assertEquals("GET " + url + " (timeout 2500 ms)", lastLog("Glide"));

        read(loader.buildLoadData(url, 100, 100, new Options().set(HttpUrlLoader.timeoutOption, 1500)));
        assertEquals("GET " + url + " (timeout 1500 ms)", lastLog("Glide"));
    }

    @Test
    public void httpUrlLoadersOfOneFactoryShareCachedModelsAcrossSizes() throws Exception {
        HttpUrlLoader.HttpUrlLoaderFactory factory = new HttpUrlLoader.HttpUrlLoaderFactory();
        UrlModel first = new UrlModel(url);
        // Loaders from one factory return the first equal UrlModel instance, even for a new
        // instance and a different size. The cache is therefore per factory and ignores width and
        // height.
        assertSame(first, factory.build(null).buildLoadData(first, 10, 10, new Options()).sourceKey);
        assertSame(first, factory.build(null).buildLoadData(new UrlModel(url), 300, 200, new Options()).sourceKey);

        UrlModel other = new UrlModel(url);
        // A fresh factory, or a loader constructed with null, returns the instance it was given.
        assertSame(other, new HttpUrlLoader.HttpUrlLoaderFactory().build(null)
                .buildLoadData(other, 10, 10, new Options()).sourceKey);
        assertSame(other, new HttpUrlLoader(null).buildLoadData(other, 10, 10, new Options()).sourceKey);
    }

    @Test
    public void uriLoaderOpensFileContentAndResourceUrisAtSupportedSizes() throws Exception {
        // build works with a null registry argument here.
        ModelLoader<Uri, InputStream> loader = new UriLoader.UriLoaderFactory(context).build(null);
        File file = new File(context.getCacheDir(), "picture.bin");
        Files.write(file.toPath(), "file bytes".getBytes(StandardCharsets.UTF_8));
        Uri uri = Uri.fromFile(file);

        // file, content and android.resource URIs are accepted; an http URI is not.
        assertTrue(loader.handles(uri));
        assertTrue(loader.handles(Uri.parse("content://media/external/images/media/7")));
        assertTrue(loader.handles(Uri.parse("android.resource://" + context.getPackageName() + "/1")));
        assertFalse(loader.handles(Uri.parse(url.toString())));

        LoadData<InputStream> data = loader.buildLoadData(uri, 512, 384, new Options());
        assertEquals(new CacheKey(uri), data.sourceKey);
        assertEquals("file bytes", read(data));
        // 512×384 is accepted, while a width of 513 or a 0×0 request returns null instead of
        // LoadData.
        assertNull(loader.buildLoadData(uri, 513, 384, new Options()));
        assertNull(loader.buildLoadData(uri, 0, 0, new Options()));
    }

    @Test
    public void mediaStoreLoaderTakesOnlyMediaStoreUrisWithFrameMinusOneAndSupportedSize() throws Exception {
        ModelLoader<Uri, InputStream> loader = new MediaStoreUriLoader.MediaStoreUriLoaderFactory(context).build(null);
        Uri media = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver returns these bytes when the media URI is opened.
        shadowOf(context.getContentResolver()).registerInputStream(media,
                new ByteArrayInputStream("thumb bytes".getBytes(StandardCharsets.UTF_8)));

        // Only content URIs with the media authority are handled; downloads and file URIs are not.
        assertTrue(loader.handles(media));
        assertFalse(loader.handles(Uri.parse("content://downloads/7")));
        assertFalse(loader.handles(Uri.parse("file:///sdcard/7.jpg")));

        // FRAME has to be exactly -1L. When it is missing or 0, buildLoadData returns null, and a
        // width of 600 is refused even with -1.
        Options unlimited = new Options().set(DecodeOptions.FRAME, -1L);
        assertNull(loader.buildLoadData(media, 100, 100, new Options()));
        assertNull(loader.buildLoadData(media, 100, 100, new Options().set(DecodeOptions.FRAME, 0L)));
        assertNull(loader.buildLoadData(media, 600, 100, unlimited));
        LoadData<InputStream> data = loader.buildLoadData(media, 100, 100, unlimited);
        assertEquals(new CacheKey(media), data.sourceKey);
        assertEquals("thumb bytes", read(data));
    }
}
