package com.ixriria.ui;

// 持有文章界面的引用
class ArticleHolder {

    final ArticleActivity article;

    /**
     * Holds only the activity reference.
     */
    ArticleHolder(ArticleActivity article) {
        this.article = article;
    }

}
