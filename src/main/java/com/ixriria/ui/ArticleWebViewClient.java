/*
 * Drives the article web view. When the netStateKey preference is false, it records each png or
 * jpg resource for offline rewriting and downloads it in the background. After a page loads, it
 * applies the stored font size, marks the item read and, if no offline copy exists, asks the page
 * for its HTML through ArticleHolder.showHTML, which reads the map filled here. It also intercepts
 * every link: images open in a popup, and mp3, mp4 and other links go to outside apps.
 */
package com.ixriria.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.dao.ListDataStore;
import com.utils.ImageCache;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

import java.io.File;

// 显示网页
class ArticleWebViewClient extends WebViewClient {

    final ArticleActivity article;

    ArticleWebViewClient(ArticleActivity article) {
        this.article = article;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        boolean netState = PreferenceStore.getBooleanPref(PreferenceStore.netStateKey);
        // When netStateKey is true, nothing in this method runs, not even super.onLoadResource.
        if (!netState) {
            // The match is on the suffix only, with no dot, and a URL with a query string after
            // the extension does not match.
            if (url.endsWith("png") || url.endsWith("jpg")) {
                article.commentHandler.sendEmptyMessage(1);
                String fileName = ImageCache.getFileName(url);
                // The key drops the site host so it matches the relative paths used in the page.
                // The value points at the file named by ImageCache.getFileName under the cache
                // image folder, where ImageCacheThread is asked to fetch it.
                article.extras.put(
                        url.replace("http://news.example", ""),
                        "file://" + ImageCache.cacheDir + "image/"
                                + fileName);
                new ImageCacheThread(this, fileName, url).start();
            }
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Message 1 is sent before the error-page check, so it fires for the error asset too. That
        // page then skips font setup, read marking and offline caching.
        article.commentHandler.sendEmptyMessage(1);
        if ("file:///android_asset/errorzh.html".equals(url)) {
            return;
        }
        // A stored 0 means no font choice yet; it is replaced by 2 so medium becomes the default.
        // Values other than 1 to 3 trigger no font call.
        if (PreferenceStore.getIntPref("set_text") == 0) {
            PreferenceStore.putIntPref("set_text", 2);
        }
        switch (PreferenceStore.getIntPref("set_text")) {
            case 1: // 小
                article.webView.loadUrl("javascript:fontSize('s')");
                break;
            case 2: // 中
                article.webView.loadUrl("javascript:fontSize('m')");
                break;
            case 3: // 大
                article.webView.loadUrl("javascript:fontSize('b')");
                break;
        }
        // The item is marked read on every finished load, including reloads.
        ListDataStore.saveReadItem(article.item.nid);
        super.onPageFinished(view, url);
        if (!PreferenceStore.getBooleanPref(PreferenceStore.netStateKey)) {// 检查缓存路径下是否存在该文章的缓存
            File cacheFile = new File(ImageCache.cacheDir + "html/" + article.item.nid + ".html");
            // The script wraps the html element's inner content in head tags and passes it to
            // showHTML. That method writes the very file checked here, so each article is captured
            // once.
            if (!cacheFile.exists()) {// 不存在
                // 获取页面的源代码
                article.webView.loadUrl("javascript:window.loadhtml.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        }
    }

    /**
     * Image links, judged by their .jpg or .png suffix, open in a popup sized to the stored phone
     * width and height. Tapping the popup closes it through PopupDismissListener.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 如果是图片
        if (url.endsWith(".jpg") || url.endsWith(".png")) {
            View rootView = LayoutInflater.from(article).inflate(R.layout.bigimage, null);
            final View parent = rootView;
            rootView.setOnClickListener(new PopupDismissListener(this));
            // Any earlier popup is dismissed and cleared first, so at most one is shown.
            if (article.popupWindow != null) {
                article.popupWindow.dismiss();
                article.popupWindow = null;
            }
            article.popupWindow = new PopupWindow(
                    rootView,
                    PreferenceStore
                            .getIntPref(PreferenceStore.phoneWidthKey),
                    PreferenceStore
                            .getIntPref(PreferenceStore.phoneHeightKey));
            final ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
            final TextView textView = (TextView) rootView.findViewById(R.id.image_info);
            Handler handler = new ImageLoadHandler(this, imageView, textView);
            // The popup opens at once. ImageLoadThread later posts the bitmap to ImageLoadHandler,
            // which fills the image and the caption.
            new ImageLoadThread(this, url, handler).start();
            article.popupWindow.showAsDropDown(parent);
        } else {
            String mediaUrl = url;
            // A local file link gets the site host in place of its file scheme prefix, keeping the
            // path, so media linked from a cached page still opens from the network.
            if (url.startsWith("file")) {
                mediaUrl = url.replace("file://", "http://news.example");
            }
            if (mediaUrl.endsWith(".mp3")) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(Uri.parse(mediaUrl), "audio/mp3");
                try {
                    article.startActivity(it);
                } catch (Exception e) {
                    NetworkUtils.showToast("没有找到打开mp3文件的程序");
                }
            } else if (mediaUrl.endsWith(".mp4")) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uri = Uri.parse(mediaUrl);
                it.setType("video/mp4");
                // setDataAndType sets data and type together and replaces the type set just
                // before. CLEAR_TOP is added for the started player.
                it.setDataAndType(uri, "video/mp4");
                try {
                    article.startActivity(it);
                } catch (Exception e) {
                    NetworkUtils.showToast("没有找到打开mp4文件的程序");
                }
            } else {
                // Other links are sent, unchanged, to whatever app handles ACTION_VIEW. If no app
                // can open them, a toast is shown instead.
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    article.startActivity(it);
                } catch (Exception e) {
                    NetworkUtils.showToast(R.string.ad_show);
                }
            }
        }
        // Returning true means the web view never navigates on its own; every link is handled in
        // this method.
        return true;
    }
}
