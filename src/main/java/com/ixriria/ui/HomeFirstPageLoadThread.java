/*
 * Loads the home list's first page on a background thread and reports through refreshHandler: 1
 * when data is ready, 4 or 10006 on failure. For the myfav category it reads saved favourites
 * only. For other categories it posts the stored copy first, then fetches fresh data and posts 1
 * again only if the category has not changed meanwhile. Each run resets galleryAdapter and
 * refreshCount and replaces home.homeData.
 */
package com.ixriria.ui;

import com.ellavel.dao.ListDataStore;

// 优先判断 缓存线程 如果数据是我的收藏
// 如果是我的收藏 直接从 本地获取缓存数据
// 如果是正常的栏目 直接获取本地缓存 之后 判断是否从网上获取 更新缓存数据
class HomeFirstPageLoadThread extends Thread {

    final HomeActivity home;
    /**
     * The category at the start of the run, compared after the network fetch to spot a category
     * switch.
     */
    String lastCategory;

    HomeFirstPageLoadThread(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void run() {
        lastCategory = home.currentCategory;
        if (home.currentCategory.equals("myfav")) {
            try {
                home.galleryAdapter = null;
                home.refreshCount = 0;
                home.homeData = ListDataStore.getFavoriteData();
                if (home.homeData != null && home.homeData.list != null
                        && home.homeData.list.size() > 0) {
                    home.refreshHandler.sendEmptyMessage(1);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null message, or one containing "list", gives 10006; any other message gives
                // 4. The branch below keeps the same mapping with the test inverted.
                if (e.getMessage() != null && e.getMessage().indexOf("list") == -1) {
                    home.refreshHandler.sendEmptyMessage(4);
                } else {
                    home.refreshHandler.sendEmptyMessage(10006);
                }
                return;
            }
        } else {
            try {
                home.galleryAdapter = null;
                home.refreshCount = 0;
                home.homeData = ListDataStore.getHomeData("http://news.example/api_v2.php?action=top", home.currentCategory, 0, 8);
                // The stored copy is posted before the network request so the list can appear
                // early. An empty store just skips this message.
                if (home.homeData != null && home.homeData.list != null && home.homeData.list.size() > 0) {
                    home.refreshHandler.sendEmptyMessage(1);
                }
                home.homeData = ListDataStore.getListData("http://news.example/api_v2.php?action=top",
                        home.currentCategory, 0, 8, true);
                // homeData is replaced by the fetch result even after a category switch or an
                // empty reply; only message 1 is withheld.
                if (home.homeData != null && home.homeData.list != null
                        && home.homeData.list.size() > 0 && home.currentCategory.equals(lastCategory)){
                    home.refreshHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e.getMessage() == null || e.getMessage().indexOf("list") != -1) {
                    home.refreshHandler.sendEmptyMessage(10006);
                } else {
                    home.refreshHandler.sendEmptyMessage(4);
                }
                return;
            }
        }
    }
}
