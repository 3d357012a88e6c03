/*
 * getDrawable serves tiles from tileCache and, on a miss or an empty tile, creates at most one
 * TileJob per key, records it in pendingTiles and hands it to the first usable worker through
 * findWorker. After each load, and in scheduleTile, findWorker is asked for the job's next usable
 * worker; once none remains, the key leaves pendingTiles so a later request can retry it. The
 * workers list and pendingTiles are each guarded by their own monitor, so callbacks arriving on
 * other threads see consistent state.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * TileCacheManager objects are used to manage the retrieval of tile images not present in
 * the tile cache. New TileJobs are offered to the assigned {@link com.mmi.e.a.i} workers
 * in the given order; if no more workers are available, the tile job will be dropped.
 */
public class TileCacheManager extends TileProviderBase {

    private static final String TAG = "h";

    /**
     * list of workers in the priority order on which they should be asked for a new job
     */
    protected final List<com.mmi.e.a.i> workers = new ArrayList();

    /**
     * Jobs in flight, keyed by tile, so repeated getDrawable calls for one tile start only one
     * job; an entry goes when its tile finishes, when all are cancelled, or when its job runs out
     * of workers.
     */
    protected final HashMap<TileKey, TileJob> pendingTiles = new HashMap();

    public TileCacheManager(final com.mmi.e.b.b aTileSource, final TileSourceInfo tileSourceInfo) {
        this(aTileSource, tileSourceInfo, new com.mmi.e.a.i[0]);
    }

    public TileCacheManager(final com.mmi.e.b.b aTileSource, final TileSourceInfo tileSourceInfo, final com.mmi.e.a.i[] workers) {
        super(aTileSource, null);
        // Copies the elements, so later changes to the caller's array do not affect this list.
        Collections.addAll(this.workers, workers);
    }

    @Override
    public void onTileLoaded(final TileJob tileJob, final Drawable drawable) {
        super.onTileLoaded(tileJob, drawable);
        com.mmi.e.a.i worker = findWorker(tileJob);
        // After a load the job moves on to the next usable worker; only when none is left does its
        // key leave pendingTiles.
        if (worker != null) {
            worker.e(tileJob);
        } else {
            synchronized (pendingTiles) {
                pendingTiles.remove(tileJob.getKey());
            }
        }
    }

    @Override
    public void scheduleTile(final TileJob tileJob) {
        com.mmi.e.a.i worker = findWorker(tileJob);
        if (worker != null) {
            worker.e(tileJob);
        } else {
            synchronized (pendingTiles) {
                pendingTiles.remove(tileJob.getKey());
            }
            // Read into a local once so the null check and the send use the same handler; message
            // 1 is sent whenever a job has no usable worker left.
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onTileFinished(final TileJob tileJob, final Drawable drawable) {
        synchronized (pendingTiles) {
            pendingTiles.remove(tileJob.getKey());
        }
        super.onTileFinished(tileJob, drawable);
    }

    @Override
    public void cancelAll() {
        synchronized (workers) {
            for (com.mmi.e.a.i worker : workers) {
                worker.f();
            }
        }
        synchronized (pendingTiles) {
            pendingTiles.clear();
        }
    }

    @Override
    public Drawable getDrawable(final TileKey tileKey) {
        final Drawable drawable = tileCache.e(tileKey);
        if (drawable != null && !TileUtils.isEmptyTile(drawable)) {
            // found it
            return drawable;
        }
        // fetch tile image if not yet in pending list
        final boolean alreadyPending;
        synchronized (pendingTiles) {
            alreadyPending = pendingTiles.containsKey(tileKey);
        }
        if (!alreadyPending) {
            final TileJob tileJob;
            synchronized (workers) {
                // Each job gets a snapshot of the workers taken under the lock, so later changes
                // to the list do not alter its sequence.
                tileJob = new TileJob(tileKey, workers.toArray(new com.mmi.e.a.i[workers.size()]), this);
            }
            synchronized (pendingTiles) {
                // Rechecked under the lock because another thread may have added the key since the
                // first check; that caller returns null instead of starting a second job.
                if (pendingTiles.containsKey(tileKey)) {
                    return null;
                }
                pendingTiles.put(tileKey, tileJob);
            }
            com.mmi.e.a.i worker = findWorker(tileJob);
            if (worker != null) {
                worker.e(tileJob);
            } else {
                // With no usable worker, scheduleTile calls findWorker again, gets null, and drops
                // the key from pendingTiles at once.
                scheduleTile(tileJob);
            }
        }
        // Returns whatever the cache held, which may be an empty tile, or null when the cache had
        // nothing.
        return drawable;
    }

    @Override
    public int getMaxZoom() {
        // Starts at 0, so with no workers the result is 0; otherwise it is the largest g() among
        // the workers.
        int maxZoom = 0;
        synchronized (workers) {
            for (com.mmi.e.a.i worker : workers) {
                if (worker.g() > maxZoom) {
                    maxZoom = worker.g();
                }
            }
        }
        return maxZoom;
    }

    @Override
    public int getMinZoom() {
        // Starts at ZoomLimits.getMaxZoom(), which is returned unchanged when there are no
        // workers.
        int minZoom = ZoomLimits.getMaxZoom();
        synchronized (workers) {
            for (com.mmi.e.a.i worker : workers) {
                if (worker.h() < minZoom) {
                    minZoom = worker.h();
                }
            }
        }
        return minZoom;
    }

    @Override
    public void setTileSource(final com.mmi.e.b.b aTileSource) {
        super.setTileSource(aTileSource);
        synchronized (workers) {
            for (com.mmi.e.a.i worker : workers) {
                worker.c(aTileSource);
                refreshTiles();
            }
        }
    }

    public boolean hasWorker(com.mmi.e.a.i w) {
        synchronized (workers) {
            return workers.contains(w);
        }
    }

    public com.mmi.e.a.i findWorker(TileJob tileJob) {
        com.mmi.e.a.i worker;
        boolean isAlreadyVisited;
        boolean delayedExecution;
        boolean outOfZoomBounds;
        // Pulls workers from the job until one passes every check or nextWorker returns null; for
        // example, a job at zoom 18 skips a worker whose g() is 17, and one at zoom 2 skips a
        // worker whose h() is 3.
        do {
            worker = tileJob.nextWorker();
            if (worker != null) {
                // True when the worker is no longer in this manager's list, despite the name; such
                // workers are skipped, as are workers whose k() is true while
                // isConnectionAllowed() is false.
                isAlreadyVisited = !hasWorker(worker);
                delayedExecution = (!isConnectionAllowed()) && worker.k();
                int zoom = tileJob.getKey().getZoom();
                outOfZoomBounds = ((zoom > worker.g()) || (zoom < worker.h()));
            } else {
                break;
            }
        } while (isAlreadyVisited || delayedExecution || outOfZoomBounds);
        return worker;
    }

}
