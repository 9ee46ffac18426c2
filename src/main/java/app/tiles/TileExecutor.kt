/*
 * Runs tile rendering work on a thread pool whose queue hands out waiting tasks highest priority
 * first. execute wraps the caller's work in a PrioritizedTask and submits it, and the pool's
 * newTaskFor wraps that in a TileFuture, which is recorded in activeTasks. A task counts as live
 * only while its future stays in activeTasks. cancel, endLoad and cancelAll remove it, and
 * checkTile reports the removal so long-running work can stop. Each new request takes a priority
 * derived from the active tasks and cancels any active task with a lower one.
 */
package app.tiles

import android.util.Log
import app.pdf.PdfTile
import app.pdf.Tile
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.FutureTask
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.RunnableFuture
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class TileExecutor {
    private val threadFactory = TileThreadFactory()
    private val pendingTasks: BlockingQueue<Runnable> = PriorityBlockingQueue()
    private var corePoolSize = CORE_POOL_SIZE
    private var maxPoolSize = MAX_POOL_SIZE
    private var executor: ThreadPoolExecutor = createExecutor()
    /**
     * Futures that were submitted and not yet cancelled or ended; membership here is exactly what
     * checkTile tests.
     */
    val activeTasks: ConcurrentLinkedDeque<TileFuture> = ConcurrentLinkedDeque()
    /**
     * Tiles whose work has passed the initial delay; read only for log text and cleared together
     * with activeTasks.
     */
    val runningTiles: ConcurrentLinkedQueue<Tile> = ConcurrentLinkedQueue()

    init {
        Log.v(TAG, "corePoolSize: $corePoolSize; maxPoolSize: $maxPoolSize")
    }

    /**
     * Returns at once when no future exists for the tile; otherwise interrupts the future and
     * drops it from both collections, after which that tile's checkTile returns true.
     */
    fun cancel(tile: Tile) {
        val future = activeTasks.firstOrNull { it.tile == tile } ?: return
        Log.v(
            TAG,
            if (runningTiles.contains(tile)) "Cancelled: $tile" else "Cancelled before launched: $tile",
        )
        future.cancel(true)
        activeTasks.remove(future)
        runningTiles.remove(tile)
    }

    /**
     * Any earlier request for the same tile is cancelled first, so a repeated request replaces the
     * old one. The cast below requires every tile passed in to be a PdfTile.
     */
    fun execute(tile: Tile, task: (checkTile: () -> Boolean, endLoad: () -> Unit) -> Unit) {
        cancel(tile)
        tile as PdfTile
        val priority = computePriority(tile)
        // Example: active priorities 1 and 2 and a page unrelated to either gives priority 3, so
        // both older tasks are cancelled here.
        for (activeTile in tasksBelowPriority(priority)) {
            Log.v(TAG, "Cancelled: ${activeTile.tile}; Forced")
            cancel(activeTile.tile)
        }
        val ftask = PrioritizedTask(priority, tile) {
            Log.v(TAG, "Planned: $tile")
            // Waits 200 ms before registering as running; a cancel during this window interrupts
            // the sleep, so the task's work never starts.
            Thread.sleep(200)
            Log.v(TAG, "Launched: $tile; Remaining: ${activeTasks.joinToString { it.tile.pageIndex.toString() }}")
            runningTiles.add(tile)

            var checkLog = 1
            task(
                {
                    // return true if the execution must be stopped
                    Log.v(TAG, "Check: $tile; Remaining: ${activeTasks.joinToString { it.tile.pageIndex.toString() }}")
                    val isCancelled = activeTasks.none { it.tile == tile }
                    Log.v(TAG, "Check: $tile; isCancelled: $isCancelled; ${checkLog++}")
                    isCancelled
                },
                {
                    Log.v(TAG, "Finished: $tile; Remaining: ${activeTasks.joinToString { it.tile.pageIndex.toString() }}")
                    // Ending a load goes through cancel, so a finished tile leaves activeTasks the
                    // same way a cancelled one does.
                    cancel(tile)
                },
            )
            Log.v(TAG, "Finished: $tile;")
        }
        (executor.submit(ftask, tile) as TileFuture).also { activeTasks.add(it) }
    }

    /**
     * An empty set gives 1. Otherwise a task for the same page lends its priority, then a task
     * whose page or linked page equals this page; failing both, the result is one more than the
     * current maximum.
     */
    fun computePriority(tile: PdfTile): Int {
        return if (activeTasks.isEmpty()) {
            1
        } else {
            val matchingWorkerTask = activeTasks.firstOrNull { it.tile.pageIndex == tile.pageIndex }
            val followingWorkerTask =
                activeTasks.firstOrNull { listOf(it.tile.pageIndex, it.tile.linkedPageIndex).indexOf(tile.pageIndex) != -1 }
            (
                matchingWorkerTask?.task?.priority
                    ?: followingWorkerTask?.task?.priority
                    ?: activeTasks.maxOf { it.task.priority } + 1
            )
        }
    }

    fun tasksBelowPriority(priority: Int): List<TileFuture> =
        activeTasks.filter { it.task.priority < priority }

    /**
     * Resets all bookkeeping and replaces the pool; shutdownNow drains the shared pendingTasks
     * queue, which the new executor then reuses.
     */
    fun cancelAll() {
        Log.v(TAG, "Cancelled: ${activeTasks.map { it.tile }}")
        activeTasks.forEach { it.cancel(true) }
        activeTasks.clear()
        runningTiles.clear()
        executor.shutdownNow()
        executor = createExecutor()
    }

    fun createExecutor(): ThreadPoolExecutor = TilePoolExecutor(
        corePoolSize,
        maxPoolSize,
        KEEP_ALIVE_UNIT,
        pendingTasks,
        threadFactory,
    )

    private class TilePoolExecutor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        unit: TimeUnit,
        workQueue: BlockingQueue<Runnable>,
        threadFactory: ThreadFactory,
    ) :
        ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            KEEP_ALIVE,
            unit,
            workQueue,
            threadFactory,
        ) {
        // submit calls this, so every future from this pool is a TileFuture; the runnable must be
        // a PrioritizedTask and the value a PdfTile, or the casts throw.
        @Suppress("UNCHECKED_CAST")
        override fun <T> newTaskFor(runnable: Runnable, value: T): RunnableFuture<T> =
            TileFuture(runnable, value as PdfTile) as RunnableFuture<T>
    }

    class TileFuture(
        runnable: Runnable,
        pdfTile: PdfTile,
    ) : FutureTask<Any>(runnable, null), Comparable<TileFuture> {
        val task = runnable as PrioritizedTask
        val tile = pdfTile
        fun comparePriority(other: TileFuture): Int = task.comparePriority(other.task)
        override fun compareTo(other: TileFuture): Int = comparePriority(other)
    }

    class PrioritizedTask(val priority: Int, private val pdfTile: PdfTile, private val task: () -> Unit) :
        Runnable,
        Comparable<PrioritizedTask> {
        /**
         * Negated so a higher priority compares as smaller and leaves the priority queue first.
         */
        fun comparePriority(other: PrioritizedTask) = -priority.compareTo(other.priority)
        override fun compareTo(other: PrioritizedTask) = comparePriority(other)

        override fun run() {
            Log.v(TAG, "Running task: $priority; ${pdfTile.pageIndex}")
            task()
        }
    }

    private class TileThreadFactory : ThreadFactory {
        private val mCount = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread =
            Thread(r, "${TAG} #${mCount.getAndIncrement()}")
    }

    companion object {
        private val TAG = TileExecutor::class.java.simpleName
        private val CPU_COUNT: Int = Runtime.getRuntime().availableProcessors()
        /**
         * Example: 8 processors give a core size of 4 (7 clamped) and a maximum of 18; 1 or 2
         * processors give a core size of 2.
         */
        private val CORE_POOL_SIZE: Int = (CPU_COUNT - 1).coerceIn(2..4)
        private val MAX_POOL_SIZE: Int = CPU_COUNT * 2 + 2
        private const val KEEP_ALIVE: Long = 30
        private val KEEP_ALIVE_UNIT = TimeUnit.SECONDS
    }
}
