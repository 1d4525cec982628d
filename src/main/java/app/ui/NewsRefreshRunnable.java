/*
 * Packages a news loader and a batch of items so that, whenever the runnable is run,
 * NewsLoader.deliver receives exactly that pair.
 */
package app.ui;

import com.talmetec.ixvezo.ui.NewsLoader;

import app.news.NewsItem;

public final class NewsRefreshRunnable implements Runnable {
    public final NewsLoader loader;
    public final NewsItem[] items;

    public NewsRefreshRunnable(NewsLoader loader, NewsItem[] items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public final void run() {
        NewsLoader.deliver(this.loader, this.items);
    }
}
