/*
 * Keeps the launcher's in-memory model of workspace tiles and installed apps, loads it through the
 * CellDao and AppTable helpers and the package manager, and hands results to a UI that registers
 * through Callbacks. Loads and model changes run on one process-wide loader thread: the public
 * mutators run their task inline when already on that thread and otherwise post it. onReceive
 * turns package, external-storage, locale and mobile-country-code broadcasts into
 * PackageChangeTask runs or LoaderTask restarts. LoaderTask loads the workspace and the app list
 * in an order chosen by isWorkspaceReady, binds each result by posting tasks to callbackQueue, and
 * waits for that queue to go idle between the two phases. The static tile list, the folder map and
 * the two loaded flags are shared state, and the reload paths change callbacks and loaderTask
 * under lock.
 */
package com.lx.launcher.db;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.talnotor.app.model.AllAppsModel;
import com.talnotor.app.model.AppInfo;
import com.talnotor.app.model.AppsCache;
import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetFileManager;
import com.lx.launcher.AnallApp;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.AppWidgetCell;
import com.lx.launcher.model.CellFactory;
import com.lx.launcher.model.DynCell;
import com.lx.launcher.model.FileWidgetCell;
import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.model.TimeCell;
import com.lx.launcher.util.LauncherUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BroadcastReceiver so that onReceive can turn package, storage, locale and configuration
 * intents into loader work.
 */
public class LauncherModel extends BroadcastReceiver {
	private static final String LOG_TAG = "LauncherModel";

	/**
	 * True once loadWorkspace has finished without being stopped; while true, a LoaderTask only
	 * rebinds workspaceItems. removeItemsFromDb and the locale reload clear it to force a reread.
	 */
	private boolean workspaceLoaded;
	/**
	 * Same rule for the app list: true means loadAllApps just rebinds a copy of allAppsModel.apps.
	 * markAllAppsStale and both reload paths clear it.
	 */
	private boolean allAppsLoaded;
	/**
	 * Static, so every instance shares it; loadWorkspace clears and refills it on the loader
	 * thread, and apps that belong to a folder go into folders instead.
	 */
	final static ArrayList<ItemCell> workspaceItems = new ArrayList<ItemCell>();
	/**
	 * Folder cells keyed by their own cell id, also static; loadWorkspace refills it through
	 * getOrCreateFolder as app rows and folder rows arrive in any order.
	 */
	final static HashMap<Long, FolderCell> folders = new HashMap<Long, FolderCell>();
	/**
	 * Monitor for callbacks and loaderTask in the reload paths; LoaderTask also holds it while
	 * changing its thread priority.
	 */
	private final Object lock = new Object();
	/**
	 * The task most recently posted by startLoader; a finishing task clears it only if it is still
	 * the value here, so a newer task is not cleared.
	 */
	private LoaderTask loaderTask;
	private final AnallApp app;
	private AppsCache appsCache;
	private AllAppsModel allAppsModel;
	/**
	 * Weak so the model does not keep the UI alive; null until setCallbacks runs, and get() may
	 * still return null later.
	 */
	WeakReference<Callbacks> callbacks;
	/**
	 * Every bind to the UI goes through this queue; waitForCallbacks uses its idle post to learn
	 * when earlier binds have run.
	 */
	IdleRunnableQueue callbackQueue = new IdleRunnableQueue();
	CellDao workspaceDbHelper;
	AppTable appsDbHelper;

	public LauncherModel(AnallApp app, AppsCache appsCache) {
		this.app = app;
		this.appsCache = appsCache;
		this.allAppsModel = new AllAppsModel(appsCache);
		this.workspaceDbHelper = new CellDao(app);
		this.appsDbHelper = new AppTable(app);
		Resources res = app.getResources();
		// Both start at zero: no sleep between app batches, and loadPackageApps treats a batch
		// size of zero as the whole list.
		this.appLoadDelay = 0;
		this.batchSize = 0;
		if (res != null) {
			// Mobile country code at construction; onReceive compares against it so only a change
			// of code triggers a reload.
			this.mcc = res.getConfiguration().mcc;
		}
	}

	private int appLoadDelay;
	private int batchSize;
	protected int mcc;

	private static final HandlerThread loaderThread;
	private static final Handler loaderHandler;
	static {
		loaderThread = new HandlerThread("launcher-loader");
		loaderThread.start();
		loaderHandler = new Handler(loaderThread.getLooper());
	}

	/**
	 * Implemented by the UI and called from tasks queued on callbackQueue. isBusy gates
	 * startBackgroundLoader and isWorkspaceReady decides which phase LoaderTask runs first.
	 */
	public interface Callbacks {
		public boolean isWorkspaceReady();

		public void bindItems(ArrayList<ItemCell> shortcuts, int start, int end);

		public void bindAppsAdded(ArrayList<AppInfo> apps);

		public void bindAppsUpdated(ArrayList<AppInfo> apps, boolean delete);

		public void bindAppsRemoved(ArrayList<AppInfo> apps);

		public void bindAppsChanged(ArrayList<AppInfo> apps);

		public void bindAllApps();

		public void bindWorkspaceLoaded();

		public void finishBindingItems();

		public boolean isBusy();
	}

	public AllAppsModel getAllAppsModel() {
		return allAppsModel;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<ItemCell> copyWorkspaceItems() {
		ArrayList<ItemCell> items = (ArrayList<ItemCell>) workspaceItems.clone();
		return items;
	}

	public void addItem(ItemCell item) {
		Runnable r = new AddItemToModelTask(this, item);
		// Runs inline on the loader thread so the change stays in order with the task in progress;
		// from any other thread it is queued behind pending loads. The other mutators below follow
		// the same rule.
		if (loaderThread.getThreadId() == Process.myTid())
			r.run();
		else {
			loaderHandler.post(r);
		}
	}

	public void removeItem(ItemCell cell) {
		Runnable r = new RemoveItemTask(this, cell);
		if (loaderThread.getThreadId() == Process.myTid())
			r.run();
		else {
			loaderHandler.post(r);
		}
	}

	public void addItems(ArrayList<ItemCell> items) {
		// Null and empty lists return before any task is created.
		if (items == null) {
			return;
		}
		if (items.isEmpty()) {
			return; // nothing to add
		}
		Runnable r = new AddAllItemsTask(this, items);
		if (loaderThread.getThreadId() == Process.myTid())
			r.run();
		else {
			loaderHandler.post(r);
		}
	}

	public boolean removeItemsFromDb(ArrayList<ItemCell> items) {
		boolean replaced = workspaceDbHelper.replaceAll(items);
		// The tiles in memory no longer match the table, so the next load reads it again.
		if (replaced) {
			synchronized (lock) {
				workspaceLoaded = false;
			}
		}
		return replaced;
	}

	@SuppressWarnings("unchecked")
	public void reloadIfLoaded() {
		// Does nothing before the first finished workspace load; otherwise re-submits a snapshot
		// of the current tiles through addItems instead of the shared static list.
		if (workspaceLoaded) {
			ArrayList<ItemCell> items = (ArrayList<ItemCell>) workspaceItems
					.clone();
			addItems(items);
		}
	}

	public void updateItem(ItemCell info) {
		// Wraps the cell in a DeleteItemTask and runs it inline or posts it like addItem.
		Runnable r = new DeleteItemTask(this, info);
		if (loaderThread.getThreadId() == Process.myTid())
			r.run();
		else {
			loaderHandler.post(r);
		}
	}

	public void removeItemById(long itemId) {
		Runnable r = new DeleteItemByIdTask(this, itemId);
		if (loaderThread.getThreadId() == Process.myTid())
			r.run();
		else {
			loaderHandler.post(r);
		}
	}

	public void addAppInfo(AppInfo info) {
		Runnable r = new BindAppTask(this, info);
		if (loaderThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			loaderHandler.post(r);
		}
	}

	public void updateApps(ArrayList<AppInfo> apps) {
		// Null and empty lists return before an AddItemsTask is created.
		if (apps == null) {
			return;
		}

		if (apps.isEmpty()) {
			return; // nothing to add
		}
		Runnable r = new AddItemsTask(this, apps);
		if (loaderThread.getThreadId() == Process.myTid())
			r.run();
		else {
			loaderHandler.post(r);
		}
	}

	public ArrayList<String> getItemTexts(long id) {
		// Queries the workspace table directly on the caller's thread, not through the loader
		// thread.
		return workspaceDbHelper.queryIntents(id);
	}

	private ArrayList<ItemCell> getWorkspaceItems() {
		return workspaceItems;
	}

	public void setCallbacks(Callbacks cb) {
		synchronized (lock) {
			// A fresh weak reference each call, so once set the field is not null again.
			callbacks = new WeakReference<LauncherModel.Callbacks>(cb);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
				|| Intent.ACTION_PACKAGE_REMOVED.equals(action)
				|| Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// Package intents carry the package name as the scheme-specific part of their data
			// URI.
			String packageName = intent.getData().getSchemeSpecificPart();
			boolean replacing = intent.getBooleanExtra(
					Intent.EXTRA_REPLACING, false);

			// Worked cases: REMOVED with EXTRA_REPLACING stays OP_NONE and posts nothing, and the
			// ADDED that follows with replacing true becomes OP_UPDATE, so an upgrade is handled
			// as one update rather than a remove plus an add.
			int op = PackageChangeTask.OP_NONE;
			if (packageName != null && packageName.length() != 0) {
				if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
					op = PackageChangeTask.OP_UPDATE;
				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
					if (!replacing) {
						op = PackageChangeTask.OP_REMOVE;
					}
				} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
					// a replaced package counts as an update
					if (!replacing) {
						op = PackageChangeTask.OP_ADD;
					} else {
						op = PackageChangeTask.OP_UPDATE;
					}
				}

				if (op != PackageChangeTask.OP_NONE) {
					postChange(new PackageChangeTask(op,
							new String[] { packageName }));
				}

			}
		} else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
			String packageNames[] = intent
					.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
			// Apps on external storage are back: queue them as adds, then restart loading with
			// only the app-list flag cleared.
			postChange(new PackageChangeTask(PackageChangeTask.OP_ADD,
					packageNames));
			reloadOnExternalChange();
		} else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE
				.equals(action)) {
			String packageNames[] = intent
					.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
			// Unavailable apps are removed from the model like uninstalled ones; PackageChangeTask
			// skips updateApps for this op.
			postChange(new PackageChangeTask(PackageChangeTask.OP_UNAVALIABLE,
					packageNames));
		} else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
			reloadOnLocaleChange();
		} else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
			Configuration config = context.getResources().getConfiguration();
			// Other configuration changes only record the current code.
			if (mcc != config.mcc) {
				Log.d("LauncherModel", "Reload apps on config change. curr_mcc:"
						+ config.mcc + " prevmcc:" + mcc);
				reloadOnLocaleChange();
			}
			mcc = config.mcc;
		}
	}

	private void reloadOnLocaleChange() {
		synchronized (lock) {
			// Stopping first means the old task sees stopped before it could mark its phase
			// loaded; after that both phases reread on the next run.
			stopLoaderTask();
			allAppsLoaded = false;
			workspaceLoaded = false;
		}
		// If the UI is missing or busy nothing starts now, but the cleared flags make the next
		// startLoader reread.
		startBackgroundLoader();
	}

	private void reloadOnExternalChange() {
		synchronized (lock) {
			// Keeps the workspace marked loaded and forces only the app list to be rebuilt.
			stopLoaderTask();
			allAppsLoaded = false;
		}
		startBackgroundLoader();
	}

	public void startBackgroundLoader() {
		boolean isStart = false;
		// Starts only when a UI is registered and not busy; isLaunching is passed as false, though
		// startLoader may still inherit high priority from a stopped task.
		if (callbacks != null) {
			Callbacks cb = callbacks.get();
			if (cb != null && !cb.isBusy())
				isStart = true;
		}
		Log.d(LOG_TAG, "start Background " + isStart);
		if (isStart) {
			startLoader(app, false);
		}
	}

	/**
	 * Returns whether the stopped task was a high-priority launch load so its replacement can
	 * inherit that; its callers hold lock.
	 */
	private boolean stopLoaderTask() {
		boolean isLaunching = false;
		LoaderTask task = loaderTask;
		if (task != null) {
			isLaunching = task.isHighPriority();
			task.stop();
		}
		return isLaunching;
	}

	public void startLoader(Context context, boolean isLaunching) {
		synchronized (lock) {
			if (callbacks != null && callbacks.get() != null) {
				// A restart keeps launch priority: if the old task was high priority, the new one
				// is too even when isLaunching is false.
				isLaunching = isLaunching || stopLoaderTask();
				loaderTask = new LoaderTask(context, isLaunching);
				// Resets the Java-level priority; LoaderTask.run then sets the process-level
				// thread priority itself.
				loaderThread.setPriority(Thread.NORM_PRIORITY);
				loaderHandler.post(loaderTask);
			}
		}
	}

	public void runAfterLoad(Context context, Runnable run) {
		synchronized (lock) {
			boolean loaded = false;
			// Defers run behind the loader only when a UI is registered and no high-priority load
			// is pending; otherwise run executes at once on this thread while lock is still held.
			if (callbacks != null && callbacks.get() != null
					&& (loaderTask == null || !loaderTask.isHighPriority())) {
				loaded = true;
				loaderHandler.post(new LoadAndNotifyTask(this, context, run));
			}

			if (!loaded && run != null) {
				run.run();
			}
		}
	}

	public void stopLoading() {
		synchronized (lock) {
			if (loaderTask != null) {
				loaderTask.stop();
			}
		}
	}

	public void markAllAppsStale() {
		// The next LoaderTask then rebuilds the app list instead of only rebinding it.
		allAppsLoaded = false;
	}

	void postChange(PackageChangeTask change) {
		// Package changes share the loader thread with LoaderTask, so they run after any load
		// already queued.
		loaderHandler.post(change);
	}

	class PackageChangeTask implements Runnable {
		/**
		 * onReceive does not post OP_NONE; it only marks a broadcast that needs no work.
		 */
		public static final int OP_NONE = 0;
		public static final int OP_ADD = 1;
		public static final int OP_UPDATE = 2;
		public static final int OP_REMOVE = 3;
		public static final int OP_UNAVALIABLE = 4;

		final LauncherModel model = LauncherModel.this;
		int changeType;
		String[] packageNames;

		public PackageChangeTask(int changeType, String[] packageNames) {
			this.changeType = changeType;
			this.packageNames = packageNames;
		}

		@Override
		public void run() {
			Context context = app;
			String[] pkgnames = this.packageNames;
			final int N = pkgnames.length;
			switch (changeType) {
			// Whatever these calls leave in the model's added, updated and removed lists is what
			// gets reported below.
			case OP_ADD: {
				for (int i = 0; i < N; i++) {
					allAppsModel.addPackage(context, pkgnames[i]);
				}
				break;
			}
			case OP_UPDATE:
				for (int i = 0; i < N; i++) {
					allAppsModel.updatePackage(context, pkgnames[i]);
				}
				break;
			case OP_REMOVE:
			case OP_UNAVALIABLE:
				for (int i = 0; i < N; i++) {
					allAppsModel.removePackage(pkgnames[i]);
				}
				break;
			}

			ArrayList<AppInfo> added = null;
			ArrayList<AppInfo> updated = null;
			ArrayList<AppInfo> removed = null;

			// Each non-empty list is handed off and replaced with a new empty one, so the next
			// change reports only its own apps.
			if (allAppsModel.added.size() > 0) {
				added = allAppsModel.added;
				allAppsModel.added = new ArrayList<AppInfo>();
				for (AppInfo info : added) {
					// A zero section character means no section yet; the app gets the first letter
					// of its title.
					if (info.section == '\0') {
						info.section = LauncherUtil.getFirstLetter(context, info.title);
					}
				}
			}
			if (allAppsModel.updated.size() > 0) {
				updated = allAppsModel.updated;
				allAppsModel.updated = new ArrayList<AppInfo>();

				for (AppInfo info : updated) {
					// Evicts each updated component from the cache so the next lookup does not
					// reuse the old entry.
					appsCache.remove(info.intent.getComponent());
				}

				// updateApps posts an AddItemsTask; it is skipped when the apps are only
				// unavailable.
				if (changeType != OP_UNAVALIABLE) {
					updateApps(updated);
				}
			}
			if (allAppsModel.removed.size() > 0) {
				removed = allAppsModel.removed;
				allAppsModel.removed = new ArrayList<AppInfo>();
			}

			// Without a UI the model is still updated; only the notification is dropped.
			Callbacks cb = callbacks != null ? callbacks.get() : null;
			if (cb == null) {
				Log.w(LOG_TAG,
						"Nobody to tell about the new app.  Launcher is probably loading.");
			} else {
				if (added != null) {
					// Queued in the order added, removed, updated, each holding the UI captured
					// above.
					callbackQueue.post(new CheckedAddItemsTask(this, cb, added));
				}
				if (removed != null) {
					callbackQueue.post(new CheckedRemoveItemsTask(this, cb, removed));
				}
				if (updated != null) {
					callbackQueue.post(new CheckedUpdateItemsTask(this, cb, updated));
				}
			}
		}

	}

	/**
	 * One load pass: phase one loads and binds whichever part the UI lacks, phase two loads the
	 * other after earlier binds have run. stop() can end it between rows, batches and phases, and
	 * a stopped task leaves its loaded flag unset.
	 */
	class LoaderTask implements Runnable {
		private Context context;
		private boolean stopped;
		/**
		 * waitForCallbacks loops until this or stopped becomes true.
		 */
		boolean loadFinished;
		/**
		 * True for a launch-time load: phase one runs at default priority instead of background.
		 */
		private boolean isHighPriority;

		LoaderTask(Context context, boolean isLaunching) {
			this.context = context;
			this.isHighPriority = isLaunching;
		}

		boolean isHighPriority() {
			return isHighPriority;
		}

		@Override
		public void run() {

			// Load the workspace first unless the launcher reports it ready
			Callbacks current = callbacks.get();
			// No UI counts as not ready, so the workspace goes first; callbacks is non-null here
			// because startLoader posts only after setCallbacks has run.
			boolean loadWorkspaceFirst = current != null ? (!current
					.isWorkspaceReady()) : true;

			synchronized (lock) {
				android.os.Process
						.setThreadPriority(isHighPriority ? Process.THREAD_PRIORITY_DEFAULT
								: Process.THREAD_PRIORITY_BACKGROUND);
			}
			if (loadWorkspaceFirst) {
				// Load the workspace
				loadAndBindWorkspace();
			} else {
				// Load all apps
				loadAllApps();
			}

			if (!stopped) {
				// Slow us down and wait until the callback queue is idle.
				synchronized (lock) {
					if (isHighPriority) {
						android.os.Process
								.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					}
				}
				// Blocks until callbackQueue has gone idle or the task is stopped, so phase two
				// starts only after phase one's binds have run.
				waitForCallbacks();

				// Second step.
				if (loadWorkspaceFirst) {
					// Load all apps next
					loadAllApps();
				} else {
					// Load the workspace next
					loadAndBindWorkspace();
				}

				// Restore the default thread priority after we are done loading
				synchronized (lock) {
					android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
				}
			}
			// Drops the context reference once the pass is over.
			context = null;
			synchronized (lock) {
				if (loaderTask == this) {
					loaderTask = null;
				}
			}
		}

		private void loadAndBindWorkspace() {
			// A first load binds in batches of six; tiles already loaded are rebound as one range.
			boolean incrementBind = true;
			if (workspaceLoaded) {
				incrementBind = false;
			}
			if (!workspaceLoaded) {
				loadWorkspace();
				synchronized (this) {
					// Stopped during loadWorkspace: return without binding and leave the flag
					// false so the next task rereads.
					if (stopped) {
						return;
					}
					workspaceLoaded = true;
				}
			}
			bindWorkspaceItems(incrementBind);
		}

		private void waitForCallbacks() {
			synchronized (this) {
				// The loop rechecks both flags after every wake, and an interrupt just loops
				// again.
				callbackQueue.postIdle(new NotifyWaiterTask(this));

				while (!stopped && !loadFinished) {
					try {
						this.wait();
					} catch (InterruptedException ex) {
					}
				}
			}
		}

		public void stop() {
			synchronized (this) {
				stopped = true;
				// Wakes waitForCallbacks; row, batch and phase loops check stopped on their own.
				this.notify();
			}
		}

		/**
		 * Returns the UI only if this task is not stopped and next is still the registered
		 * callbacks; a replaced or cleared UI yields null, which callers pass on to later bind
		 * tasks.
		 */
		Callbacks resolveCallbacks(Callbacks next) {
			synchronized (lock) {
				if (stopped) {
					return null;
				}

				if (callbacks == null) {
					return null;
				}

				final Callbacks cb = callbacks.get();
				if (next != cb) {
					return null;
				}
				if (cb == null) {
					Log.w(LOG_TAG, "no mCallbacks");
					return null;
				}
				return cb;
			}
		}

		private void loadWorkspace() {
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			// Host id 256 is used for every widget id allocated or deleted during this load.
			AppWidgetHost widgetHost = new AppWidgetHost(context, 256);
			// Clears the shared collections first; a stop part way leaves them partly filled while
			// workspaceLoaded stays false.
			workspaceItems.clear();
			folders.clear();
			ArrayList<Long> idToDelete = new ArrayList<Long>();
			Cursor c = workspaceDbHelper.queryAll();
			try {
				// A missing column throws here and ends the whole load through the outer catch.
				int cellIdIndex = c.getColumnIndexOrThrow("cellid");
				int displayNameIndex = c
						.getColumnIndexOrThrow("title");
				int appNameIndex = c.getColumnIndexOrThrow("appName");
				int intentIndex = c.getColumnIndexOrThrow("intent");
				int cellXIndex = c.getColumnIndexOrThrow("cellX");
				int cellYIndex = c.getColumnIndexOrThrow("cellY");
				int spanXIndex = c.getColumnIndexOrThrow("spanX");
				int spanYIndex = c.getColumnIndexOrThrow("spanY");
				int cellTypeIndex = c
						.getColumnIndexOrThrow("cellType");
				int containerIndex = c
						.getColumnIndexOrThrow("container");
				int widgetIdIndex = c
						.getColumnIndexOrThrow("widgetId");
				int gravityIndex = c.getColumnIndexOrThrow("gravity");
				int textColorIndex = c
						.getColumnIndexOrThrow("textColor");
				int backIndex = c.getColumnIndexOrThrow("backColor");
				int alphaIndex = c.getColumnIndexOrThrow("alpha");
				int iconTypeIndex = c
						.getColumnIndexOrThrow("iconType");
				int iconIndex = c.getColumnIndexOrThrow("icon");
				int iconResourceIndex = c
						.getColumnIndexOrThrow("iconRes");
				int iconIndex2 = c.getColumnIndexOrThrow("icon2");
				while (!stopped && c.moveToNext()) {
					try {
						int cellType = c.getInt(cellTypeIndex);
						// Unknown types give null and the row is skipped.
						ItemCell cell = CellFactory.getInstance().createCell(
								cellType);
						if (null == cell) {
							continue;
						}
						loadCellFields(c, cell, cellIdIndex, cellXIndex,
								cellYIndex, spanXIndex, spanYIndex, backIndex,
								alphaIndex, containerIndex, intentIndex,
								appNameIndex, displayNameIndex, textColorIndex,
								gravityIndex);

						boolean addToWorkspace = true;
						// Only the low 12 bits choose the kind; a stored 0x10005 masks to 5, a
						// dynamic cell.
						switch (cellType & 0xfff) {
						// app cells, either inside a folder or on the workspace
						case 0:
						case 1:
						case 7:
						case 8:
						case 9:
						case 17:
						case 32:
						case 128: {
							AppCell app = ((AppCell) cell);
							loadAppFields(context, app, c, iconTypeIndex,
									iconIndex, iconResourceIndex);
							app.cellType = cellType;
							// A container other than -1 is the owning folder's id: the app joins
							// that folder's list and is kept out of workspaceItems. Only top-level
							// apps get the second icon from icon2.
							if (app.container != -1L) {
								FolderCell folderCell = getOrCreateFolder(
										folders, app.container);
								folderCell.items.add(app);
								addToWorkspace = false;
							} else {
								byte[] icon = c.getBlob(iconIndex2);
								if (icon != null) {
									try {
										app.icon2 = BitmapFactory
												.decodeByteArray(icon, 0,
														icon.length);
									} catch (OutOfMemoryError e) {
									}
								}
							}
							break;
						}
						// app widget
						case 2: {
							AppWidgetCell widget = ((AppWidgetCell) cell);
							widget.widgetId = c.getInt(widgetIdIndex);
							// -1 means no widget id is bound. A row without a target package
							// cannot be bound, so its id is queued for deletion and the row
							// skipped.
							if (widget.widgetId == -1) {
								if (widget.intent == null
										|| null == widget.intent
												.getComponent()
										|| widget.intent.getComponent()
												.getPackageName() == null) {
									idToDelete.add(widget.id);
									continue;
								}
								// A fresh id is allocated; binding is tried only above SDK 15,
								// older versions keep -1, and a SecurityException also leaves -1.
								widget.widgetId = widgetHost
										.allocateAppWidgetId();
								try {
									if (Build.VERSION.SDK_INT > 15)
										widgetManager
												.bindAppWidgetIdIfAllowed(
														widget.widgetId,
														widget.intent
																.getComponent());
									else
										widget.widgetId = -1;
								} catch (SecurityException e) {
									Log.w(LOG_TAG, "bind appwidget id "
											+ widget.widgetId
											+ " securityException exception ");

									widget.widgetId = -1;
								}
							}

							if (widget.widgetId != -1) {
								final AppWidgetProviderInfo appWidgetInfo = widgetManager
										.getAppWidgetInfo(widget.widgetId);
								// A provider info without a package means the provider is gone:
								// the id is released and the cell kept with -1.
								if (appWidgetInfo == null
										|| null == appWidgetInfo.provider
										|| appWidgetInfo.provider
												.getPackageName() == null) {
									widgetHost.deleteAppWidgetId(widget.widgetId);
									widget.widgetId = -1;
									Log.w(LOG_TAG, "check appwidget uninstall");
								}
							}
							widget.cellType = cellType;
							byte[] icon = c.getBlob(iconIndex);
							if (icon != null) {
								try {
									widget.icon = BitmapFactory.decodeByteArray(
											icon, 0, icon.length);
								} catch (Exception e) {
								}
							}
							break;
						}
						// folder: keep the apps already collected for it
						case 3: {
							// getOrCreateFolder returns the holder earlier app rows filled;
							// copyFrom overwrites it with this row's fields, so the saved items
							// list is put back afterwards.
							FolderCell folderCell = getOrCreateFolder(folders,
									cell.id);
							ArrayList<AppCell> items = folderCell.items;
							folderCell.copyFrom(cell);
							folderCell.items = items;
							// Folder rows store their style in the widgetId column.
							folderCell.folderStyle = c.getInt(widgetIdIndex);
							folderCell.cellType = cellType;
							loadAppFields(context, folderCell, c, iconTypeIndex,
									iconIndex, iconResourceIndex);
							folderCell.appName = c.getString(appNameIndex);
							// The folder holder, not the newly created cell, goes into
							// workspaceItems.
							cell = folderCell;
							break;
						}
						case 4: {
							TimeCell time = (TimeCell) cell;
							time.gravity = c.getInt(gravityIndex);
							byte[] icon = c.getBlob(iconIndex);
							if (null != icon) {
								try {
									time.backBitmap = BitmapFactory
											.decodeByteArray(icon, 0,
													icon.length);
								} catch (Exception e) {
								}
							} else {
								// No stored bitmap: the background is loaded from the asset path
								// in the iconRes column.
								time.backBitmap = LauncherUtil.loadAssetBitmap(
										context, c.getString(iconResourceIndex));
							}
							break;
						}
						// dynamic cells
						case 5:
						case 6:
						case 37: {
							DynCell dyn = (DynCell) cell;
							// Bit 16 is set on the stored type, e.g. 5 becomes 0x10005, and
							// masking with 0xfff still yields 5.
							dyn.cellType = 0x10000 | cellType;
							byte[] icon = c.getBlob(iconIndex);
							if (null != icon) {
								try {
									dyn.icon = BitmapFactory.decodeByteArray(
											icon, 0, icon.length);
								} catch (OutOfMemoryError e) {
								}
							}
							// Types 6 and 5 fall back to fixed asset icons; type 37 keeps a null
							// icon when no bitmap is stored.
							if (null == dyn.icon) {
								if ((cellType & 0xfff) == 6) {
									dyn.icon = LauncherUtil.loadAssetBitmap(
											context, "pic/contacts.png");
								} else if ((cellType & 0xfff) == 5) {
									dyn.icon = LauncherUtil.loadAssetBitmap(
											context, "pic/ie.png");
								}
							}
							break;
						}
						case 39: {
							FileWidgetCell ft = (FileWidgetCell) cell;
							// Span data comes from a file in the widget directory named by
							// appName.
							ft.cellSpan = WidgetFileManager.readWidgetData(
									AnallApp.widgetDir, ft.appName);
							break;
						}
						default:
							break;
						}
						if (addToWorkspace) {
							// parseStoredFields runs only for cells placed on the workspace.
							cell.parseStoredFields();
							workspaceItems.add(cell);
						}
					} catch (Exception e) {
						// A failure in one row is logged and that row skipped; later rows still
						// load.
						Log.w(LOG_TAG, "desktop items loading interrupted:", e);
					}
				}
				if (!idToDelete.isEmpty()) {
					// Unbindable widget rows are deleted only after the cursor loop.
					for (long l : idToDelete) {
						workspaceDbHelper.deleteById(l);
					}
				}
			} catch (Exception e) {
				// a broken cursor ends the load silently
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}

		void loadCellFields(Cursor c, ItemCell info, int cellIdIndex,
				int cellXIndex, int cellYIndex, int spanXIndex, int spanYIndex,
				int backIndex, int alphaIndex, int containerIndex,
				int intentIndex, int appNameIndex, int displayNameIndex,
				int textColorIndex, int gravityIndex) {
			// Copies the columns shared by every cell type; the intent string is handed to
			// setIntentFromUri.
			info.id = c.getLong(cellIdIndex);
			info.cellX = c.getInt(cellXIndex);
			info.cellY = c.getInt(cellYIndex);
			info.spanX = c.getInt(spanXIndex);
			info.spanY = c.getInt(spanYIndex);
			info.backColor = c.getInt(backIndex);
			info.alpha = c.getInt(alphaIndex);
			info.container = c.getInt(containerIndex);
			info.appName = c.getString(appNameIndex);
			info.textColor = c.getInt(textColorIndex);
			info.title = c.getString(displayNameIndex);
			info.gravity = c.getInt(gravityIndex);
			String intentDescription = c.getString(intentIndex);
			info.setIntentFromUri(intentDescription);
		}

		// iconType 0: bitmap stored in the row, 1: asset path
		void loadAppFields(Context context, AppCell app, Cursor c,
				int iconTypeIndex, int iconIndex, int iconResourceIndex) {
			app.iconType = c.getInt(iconTypeIndex);
			try {
				if (app.iconType == 0) {
					byte[] icon = c.getBlob(iconIndex);
					if (icon != null) {
						app.icon = BitmapFactory.decodeByteArray(icon, 0,
								icon.length);
					}
				} else if (app.iconType == 1) {
					app.iconPath = c.getString(iconResourceIndex);
					app.icon = LauncherUtil.loadAssetBitmap(context,
							app.iconPath);
				}
				// Falls back to the default drawable, looked up by name through the task's
				// context. Decode failures and OutOfMemoryError are swallowed, so the icon can
				// stay null.
				if (app.icon == null) {
					app.icon = BitmapFactory.decodeResource(context
							.getResources(), LayoutUtils.getResourceId(
							this.context, "ic_cell_default", "drawable"));
				}
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			}
		}

		private void bindWorkspaceItems(boolean incrementBind) {

			long start = SystemClock.uptimeMillis();

			Callbacks cb = callbacks.get();
			if (cb == null) {
				Log.w(LOG_TAG, "LoaderTask bindWorkspace with no launcher");
			} else {
				// Posts InvokeUpdateTask, then the tiles as ranges, then NotifyBindProgressTask
				// with the start time.
				callbackQueue.post(new InvokeUpdateTask(this, cb));

				// Post all the items that are on the workspace, in batches
				ArrayList<ItemCell> lworkspaceItems = getWorkspaceItems();

				final int N = lworkspaceItems.size();
				final int start1 = 0;

				int incrementNum = incrementBind ? 6 : N;

				// Ranges are start and count; with batching 14 tiles give (0,6), (6,6), (12,2).
				// Without batching the step is N, so one range, and none when N is 0.
				for (int i = start1; i < N; i += incrementNum) {
					final int totalBindNum = (i + incrementNum <= N ? incrementNum
							: N - i);
					callbackQueue.post(new BindRangeTask(this, cb, lworkspaceItems, i,
							totalBindNum));
				}

				callbackQueue.post(new NotifyBindProgressTask(this, cb, start));
			}

		}

		private void loadAllApps() {
			if (!allAppsLoaded) {
				loadApps();

				synchronized (LoaderTask.this) {
					// Stopped during loadApps: allAppsLoaded stays false so the next task rebuilds
					// the list.
					if (stopped) {
						return;
					}
					allAppsLoaded = true;
				}
			} else {
				// Already loaded: bind a copy of the current list without rereading.
				onlyBindAllApps();
			}
		}

		@SuppressWarnings("unchecked")
		private void onlyBindAllApps() {
			Callbacks cb = callbacks.get();
			if (cb == null) {
				Log.w(LOG_TAG,
						"LoaderTask running with no launcher (onlyBindAllApps)");
				return;
			}
			ArrayList<AppInfo> list = (ArrayList<AppInfo>) LauncherModel.this.allAppsModel.apps
					.clone();
			callbackQueue.post(new BindItemsTask(this, cb, list));
			// May be null if the task was stopped or the UI replaced; FinishCacheBindTask receives
			// that value.
			cb = resolveCallbacks(cb);
			callbackQueue.post(new FinishCacheBindTask(this, cb));
		}

		final void loadApps() {
			// The cached table fills the model first; the package manager query then calls reset
			// on it and rebuilds, unless the task was stopped.
			loadCachedApps();

			if (!stopped) {
				loadPackageApps();
			}
		}

		void loadCachedApps() {
			Callbacks cb = callbacks.get();
			if (cb == null) {
				Log.w(LOG_TAG,
						"LoaderTask running with no launcher (loadCacheApps)");
				return;
			}
			Cursor c = appsDbHelper.queryAll();
			try {
				if (c != null) {
					// The model is cleared only when the cursor exists.
					allAppsModel.clear();

					int idIndex = c
							.getColumnIndexOrThrow("_id");
					int intentIndex = c
							.getColumnIndexOrThrow("intent");
					int pkgIndex = c
							.getColumnIndexOrThrow("pkg");
					int isSystemIndex = c
							.getColumnIndexOrThrow("isSystem");
					int visibleIndex = c
							.getColumnIndexOrThrow("visible");
					int countIndex = c
							.getColumnIndexOrThrow("launchCount");
					while (!stopped && c.moveToNext()) {
						AppInfo item = new AppInfo();
						String intentDescription = c.getString(intentIndex);
						try {
							// A row whose intent string cannot be parsed is skipped.
							item.intent = Intent.parseUri(intentDescription, 0);
						} catch (URISyntaxException e) {
							Log.w(LOG_TAG, "parser apps intent errror !!");
							continue;
						}
						try {
							item.id = c.getLong(idIndex);
							item.packageName = c.getString(pkgIndex);
							item.isSystem = c.getInt(isSystemIndex);
							item.hidden = c.getInt(visibleIndex);
							item.launchCount = c.getInt(countIndex);
							item.componentName = item.intent.getComponent();
							// Keyed by the component of the parsed intent.
							allAppsModel.put(item.componentName, item);
						} catch (Exception e) {
							Log.w(LOG_TAG, "apps cache loading interrupted:", e);
						}
					}
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}

		private void loadPackageApps() {
			Callbacks cb = callbacks.get();
			if (cb == null) {
				Log.w(LOG_TAG, "LoaderTask running with no launcher (loadPackageApps)");
				return;
			}
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			final PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> apps = null;
			// N starts at MAX_VALUE so the loop enters; the first pass replaces it with the real
			// count and returns early, posting no finish task, for a null or empty result.
			int N = Integer.MAX_VALUE;
			int i = 0;
			int batchSize = -1;
			while (i < N && !stopped) {
				if (i == 0) {
					allAppsModel.reset();
					apps = packageManager.queryIntentActivities(intent, 0);
					if (apps == null) {
						return;
					}
					N = apps.size();
					if (N == 0) {
						return;
					}
					// A batchSize field of 0 means one batch of the whole list: with 40 activities
					// the loop runs once, i ends at 40 and firstProgress is true.
					batchSize = LauncherModel.this.batchSize == 0 ? N : LauncherModel.this.batchSize;
				}
				for (int j = 0; i < N && j < batchSize; j++) {
					ResolveInfo info = apps.get(j);
					AppInfo application = new AppInfo(info, appsCache);
					application.isSystem = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
					application.section = LauncherUtil.getFirstLetter(context, application.title);

					// add application to the all apps list
					if (allAppsModel.addApp(application)) {
						// Only apps that addApp accepts get the APK timestamp lookup.
						application.lastModified = getAppLastModified(application.componentName, packageManager);
					}
					i++;
				}
				// True only for the first batch, since i then equals batchSize or N.
				final boolean firstProgress = (i <= batchSize);
				Callbacks current = resolveCallbacks(cb);
				// Hands off this batch's added list and gives the model a new one.
				ArrayList<AppInfo> added = allAppsModel.added;
				allAppsModel.added = new ArrayList<AppInfo>();

				callbackQueue.post(new BindAppsTask(this, current, firstProgress, added));
				// Sleeps between batches only when a delay is set and apps remain.
				if (appLoadDelay > 0 && (i < N)) {
					try {
						Thread.sleep(appLoadDelay);
					} catch (InterruptedException e) {
					}
				}
			}
			Callbacks current = resolveCallbacks(cb);
			// The finish task gets null if the task was stopped or the UI replaced.
			callbackQueue.post(new FinishBindTask(this, current));
		}
	}

	/**
	 * Uses the APK file's modification time; returns 0 for a missing component or package, an
	 * unknown package, or a file that does not exist.
	 */
	long getAppLastModified(ComponentName component, PackageManager pm) {
		if (component == null || component.getPackageName() == null)
			return 0;

		long lastModified = 0L;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(
					component.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			File apkPath = new File(ai.sourceDir);
			lastModified = apkPath.lastModified();

		} catch (PackageManager.NameNotFoundException e) {
		} catch (OutOfMemoryError e) {
		}

		return lastModified;
	}

	/**
	 * Creates and stores an empty folder on first lookup, so app rows can register before their
	 * folder row.
	 */
	private static FolderCell getOrCreateFolder(
			HashMap<Long, FolderCell> folders, long id) {
		FolderCell fi = folders.get(id);

		if (fi == null) {
			fi = new FolderCell();
			folders.put(id, fi);
		}
		return fi;
	}
	
	/**
	 * Linear scan for the first tile whose full cellType matches, high bits included, so dynamic
	 * cells need bit 16 set in the argument. Returns null when none match.
	 */
	public ItemCell findItemByCellType(int cellType){
        if (workspaceItems != null && workspaceItems.size() >= 1) {
    	   for (int i = 0; i < workspaceItems.size(); i++) {
				if (workspaceItems.get(i).cellType == cellType) {
					return workspaceItems.get(i);
				}
			}
        }
        return null;
	}

}
