/*
 * Builds one shared media source factory that streams progressive media over HTTP through a 200 MB
 * on-disk LRU cache. It also keeps one ExoPlayerHolder per category key. The static block runs on
 * first use of the class and needs App.getInstance() to be ready by then. Holders are created on
 * demand and must be released through releaseHolder, which drops them from the map and frees their
 * player.
 */
package app.player;

import android.app.Application;
import android.net.Uri;

import app.base.App;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;

public class MediaPlayerManager {
    private static final ProgressiveMediaSource.Factory mediaSourceFactory;
    private static HashMap<String, ExoPlayerHolder> pages = new HashMap<>();

    static {
        // ExoPlayer allows only one SimpleCache per folder, so building the cache once here in
        // static state avoids a second instance on the same directory.
        Application context = App.getInstance();
        /** HTTP 数据源 */
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getPackageName()));
        /** 缓存一共占用磁盘空间200mb; its own folder, since the cache deletes files it does not know */
        SimpleCache simpleCache = new SimpleCache(new File(context.getCacheDir(), "video"), new LeastRecentlyUsedCacheEvictor(200 * 1024 * 1024));
        // A fragment size of Long.MAX_VALUE keeps each cached resource in one file instead of
        // splitting it into fragments.
        CacheDataSinkFactory cacheDataSinkFactory =
                new CacheDataSinkFactory(simpleCache, Long.MAX_VALUE);
        // With FLAG_BLOCK_ON_CACHE a read waits while another one writes the same resource to the
        // cache, instead of going to the network; no event listener is set.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(simpleCache, dataSourceFactory, new FileDataSourceFactory(), cacheDataSinkFactory, CacheDataSource.FLAG_BLOCK_ON_CACHE, null);
        // Every source this factory creates reads through the cache first and falls back to HTTP.
        mediaSourceFactory = new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
    }

    public static MediaSource createMediaSource(String videoUrl) {
        return mediaSourceFactory.createMediaSource(Uri.parse(videoUrl));
    }

    /**
     * The HashMap is not synchronized, so callers on several threads need to coordinate access
     * themselves.
     */
    public static ExoPlayerHolder getOrCreateHolder(String category) {
        ExoPlayerHolder holder = pages.get(category);
        if (holder == null) {
            holder = new ExoPlayerHolder();
            pages.put(category, holder);
        }

        return holder;
    }

    /**
     * An unknown category does nothing, and a released holder is no longer returned by
     * getOrCreateHolder.
     */
    public static void releaseHolder(String category) {
        ExoPlayerHolder holder = pages.remove(category);

        if (holder != null) {
            holder.release();
        }
    }
}
