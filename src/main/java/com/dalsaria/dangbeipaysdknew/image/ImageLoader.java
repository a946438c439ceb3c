/*
 * Loads a remote image on a background thread and hands the resulting Drawable to a callback on a
 * caller-supplied Handler, alongside small helpers for text size, dp-to-pixel conversion and
 * network availability. loadImage starts one thread per call running ImageLoadTask. That task
 * opens the connection through openConnection, buffers and decodes the body, and falls back to a
 * second plain stream if that fails. Unless the activity is finishing, it then posts an
 * ImageDeliverTask to the handler, which invokes LoadCallback.success with the requested URL.
 */
package com.dalsaria.dangbeipaysdknew.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.dalsaria.dangbeipaysdknew.http.PayLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ImageLoader
{
    /**
     * Receives the decoded image together with the URL it was requested for, so one callback can
     * serve several loads; it is invoked on the handler's thread.
     */
    public interface LoadCallback
    {
        void success(String url, Drawable drawable);
    }
    
    /**
     * Returns 26 for widths of 240 or less unless Build.MODEL contains either of the two excluded
     * model markers, otherwise 20; e.g. width 200 on another model gives 26, width 300 gives 20.
     */
    public static int getTextSize(int width)
    {
        int textSize = 20;
        String deviceModel = Build.MODEL;
        if (width <= 240 && !deviceModel.contains("MiBOX") && !deviceModel.contains("MiTV"))
        {
            textSize = 26;
        }
        
        return textSize;
    }
    
    public static int dpToPx(Context context, float dip)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 1.5
        // gives 15.0 + 0.5 = 15.5, truncated to 15.
        return (int)(dip * scale + 0.5f);
    }
    
    public static HttpURLConnection openConnection(String spec, String method)
            throws IOException, KeyManagementException, NoSuchAlgorithmException
    {
        // Stays null for any scheme other than http or https, in which case no properties are set
        // and null is returned to the caller.
        HttpURLConnection urlConnection = null;
        URL url = new URL(spec);
        String protocol = url.getProtocol();
        if ("http".equalsIgnoreCase(protocol))
        {
            urlConnection = (HttpURLConnection)url.openConnection();
        }
        else if ("https".equalsIgnoreCase(protocol))
        {
            // Initialising with null arguments makes the context use the platform's default key
            // managers, trust managers and random source; only the protocol is fixed to TLS 1.2.
            SSLContext ctx = SSLContext.getInstance("TLSv1.2");
            ctx.init(null, null, null);
            urlConnection = (HttpsURLConnection)url.openConnection();
            ((HttpsURLConnection)urlConnection).setSSLSocketFactory(ctx.getSocketFactory());
        }
        if (urlConnection != null)
        {
            // Caching is off and redirects are followed; both timeouts are five seconds, so a
            // stalled host fails the primary path quickly and sends ImageLoadTask to its fallback.
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.setRequestMethod(method);
        }
        return urlConnection;
    }
    
    public static void loadImage(final String url, final Handler mHandler, final Activity act,
            final LoadCallback loadCallback)
    {
        PayLogUtils.d("initViewAndStartThread", "loadImageFromNetwork start");
        // Each call creates a new thread; the Activity stays referenced by the task until the
        // download ends.
        Thread loadImageThread = new Thread(new ImageLoadTask(url, act, mHandler, loadCallback));
        loadImageThread.start();
    }
    
    /**
     * Runs on the worker thread; its fields are fixed at construction and read again by
     * ImageDeliverTask when the result is posted.
     */
    static final class ImageLoadTask implements Runnable
    {
        public final String url;
        
        public final Activity activity;
        
        public final Handler handler;
        
        public final LoadCallback callback;
        
        public ImageLoadTask(String url, Activity activity, Handler handler, LoadCallback callback)
        {
            this.url = url;
            this.activity = activity;
            this.handler = handler;
            this.callback = callback;
        }
        
        /**
         * Carries the decoded Drawable to the handler's thread; it reads the callback and URL from
         * the owning task, and a null callback makes delivery a no-op.
         */
        static class ImageDeliverTask implements Runnable
        {
            public final Drawable drawable;
            
            public final ImageLoadTask task;
            
            public ImageDeliverTask(ImageLoadTask task, Drawable drawable)
            {
                this.task = task;
                this.drawable = drawable;
            }
            
            @Override
            public void run()
            {
                ImageLoadTask task = this.task;
                LoadCallback loadCallback = task.callback;
                if (loadCallback != null)
                {
                    loadCallback.success(task.url, drawable);
                }
            }
        }
        
        @Override
        public void run()
        {
            HttpURLConnection urlConnection = null;
            InputStream in = null;
            ByteArrayOutputStream bos = null;
            Drawable drawableTmp;
            
            try
            {
                try
                {
                    urlConnection = openConnection(url, "GET");
                    in = urlConnection.getInputStream();
                    bos = new ByteArrayOutputStream();
                    
                    int count = -1;
                    // The whole response is accumulated in memory in reads of up to 100 KB, since
                    // decodeByteArray needs the complete byte array.
                    byte[] myBuffer = new byte[100 * 1024];
                    while ((count = in.read(myBuffer)) > 0)
                    {
                        bos.write(myBuffer, 0, count);
                    }
                    bos.flush();
                    byte[] data = bos.toByteArray();
                    drawableTmp =
                            new BitmapDrawable(activity.getResources(), BitmapFactory.decodeByteArray(data, 0,
                                    data.length));
                }
                catch (Throwable e)
                {
                    // fall back to letting Drawable read the stream itself
                    InputStream fallbackIn = new URL(url).openStream();
                    // Any Throwable from the primary path ends up here, including the one from a
                    // null connection for an unsupported scheme or from decoding. The URL is then
                    // fetched again with openStream, without the timeouts and TLS context set
                    // above. An IOException from this second fetch escapes to the outer catch, so
                    // no callback fires.
                    try
                    {
                        drawableTmp = Drawable.createFromStream(fallbackIn, "image.jpg");
                    }
                    finally
                    {
                        fallbackIn.close();
                    }
                    e.printStackTrace();
                }
                finally
                {
                    // The connection is disconnected before its input stream is closed; this
                    // cleanup runs whether the primary path or the fallback produced the drawable.
                    if (urlConnection != null)
                    {
                        urlConnection.disconnect();
                    }
                    if (in != null)
                    {
                        in.close();
                    }
                    if (bos != null)
                    {
                        bos.close();
                    }
                }
                // Delivery is skipped if the activity began finishing during the download, so the
                // callback never runs for a closing screen.
                if (activity.isFinishing())
                {
                    return;
                }
                handler.post(new ImageDeliverTask(this, drawableTmp));
            }
            catch (IOException e)
            {
                // Only IOException is caught here; it is logged and the load ends without any
                // callback.
                PayLogUtils.d("exception : " + e.getMessage() + "----" + e.getStackTrace().toString());
            }
            
            PayLogUtils.d("initViewAndStartThread", "loadImageFromNetwork end");
        }
    }
    
    /**
     * Returns false for a null context or when no active network is reported; otherwise returns
     * the active network's availability flag.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        if (context != null)
        {
            ConnectivityManager connectivity =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null)
            {
                return info.isAvailable();
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }
}
