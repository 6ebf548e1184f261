/*
 * Receives the article page's HTML from the page script, swaps in local file URLs for images
 * already recorded in article.extras, and writes the result as the offline copy of the article.
 * ArticleWebViewClient.onLoadResource fills that map as images load.
 */
package com.ixriria.ui;

import android.webkit.JavascriptInterface;

import com.utils.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 持有文章界面的引用
class ArticleHolder {

    final ArticleActivity article;

    ArticleHolder(ArticleActivity article) {
        this.article = article;
    }

    /**
     * 页面脚本 window.loadhtml.showHTML 回调: 页面源码写入 html/<nid>.html 缓存,
     * 已缓存的图片地址换成本地文件 (article.extras)
     */
    @JavascriptInterface
    public void showHTML(String html) {
        for (Object o : article.extras.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Each key is a server-relative image path and each value a local file URL. The regex
            // matches the path with or without the site host in front. Quoting keeps regex
            // characters in the path literal and stops a backslash or dollar in the value from
            // acting as a group reference.
            html = html.replaceAll("(http://news\\.example)?" + Pattern.quote((String) entry.getKey()),
                    Matcher.quoteReplacement((String) entry.getValue()));
        }
        // The file is named by the item nid, which lets ArticleWebViewClient.onPageFinished check
        // for it before asking the page for its HTML again. A failed write is only logged.
        File file = new File(ImageCache.cacheDir + "html/" + article.item.nid + ".html");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(html.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
