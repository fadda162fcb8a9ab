/*
 * Trims the DiskLruCache while holding its monitor, and rebuilds the journal when the cache asks
 * for it; call() only delegates to trimCache() so the task can run on an executor.
 */
package com.pridavik.bar.http.image;

import java.util.concurrent.Callable;

class CacheTrimTask implements Callable<Void> {
    final DiskLruCache cache;
    CacheTrimTask(DiskLruCache cache){
        this.cache = cache;
    }
    @Override
    public Void call() throws Exception {
        return trimCache();
    }
    public Void trimCache() throws Exception{
    	// Locking on the cache object stops the trim and the rebuild from interleaving with any
    	// other code that synchronizes on the same cache.
    	synchronized (cache) {
            // 缓存已关闭时不做任何处理
            if (cache.journalWriter != null) {
            	cache.trimToSize();
                if (cache.journalRebuildRequired()) {
                    cache.rebuildJournal();
                    // The count is cleared only after a rebuild has happened, so it starts from
                    // zero again for the new journal.
                    cache.redundantOpCount = 0;
                }
            }
        }
        return null;
    }
}
