/*
 * Lists one library's collections of a single kind in the browser. `create` calls `init` and then
 * `initDefaults`. `init` fills a private filter list: the listener, an all-items collection for
 * the ALL kind, and the kind's filters. It then loads user collection files and smart collection
 * files from the kind's folder under the library base path as browser entries. The two
 * `collectResults` methods gather the kind's matching items and narrow them to one collection.
 * Creating or removing a collection writes or deletes its file, and the library is told through
 * `insertItem` and `onItemRemoved`.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionFolder extends BrowserItem {
    private Library library;
    private File folder;
    private CollectionKind kind;
    private final FolderListener listener = new FolderListener(this);
    /**
     * Only the listener, the all-items collection and the kind's filters go into this list, in
     * that order. `buildFilter` hands it to `FilterBuilder.build`. Entries added through
     * `addChild` are not put here by this class.
     */
    private final List children = new ArrayList();
    /**
     * True when assertions are off for this class, so every guarded check below is skipped. When
     * assertions are on, a failed check throws `AssertionError`.
     */
    static final boolean assertionsDisabled = !CollectionFolder.class.desiredAssertionStatus();

    public static CollectionFolder create(Library library, CollectionKind kind) {
        CollectionFolder collectionFolder = new CollectionFolder();
        collectionFolder.init(library, kind);
        collectionFolder.initDefaults();
        if (!assertionsDisabled && !Checks.check(collectionFolder.isValid())) {
            throw new AssertionError();
        }
        return collectionFolder;
    }

    protected CollectionFolder() {
    }

    /**
     * Both arguments must be non-null. The filter list is filled before any file is read, because
     * parsing a smart collection's text through `buildFilter` depends on it.
     */
    protected final void init(Library library, CollectionKind kind) {
        if (!assertionsDisabled && !Checks.check(library != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Checks.check(kind != null)) {
            throw new AssertionError();
        } else {
            this.library = library;
            this.kind = kind;
            setRoot(library.getRoot());
            this.children.add(this.listener);
            if (kind == CollectionKind.ALL) {
                this.children.add(new AllItemsCollection(library));
            }
            this.children.addAll(kind.getFilters());
            File baseDir = library.getBasePath();
            this.folder = new File(baseDir, kind.getFolderName());
            // If the folder does not exist, no collections are loaded. The folder is still
            // remembered, so `createCollection` writes into it later.
            if (this.folder.isDirectory()) {
                File[] collectionFiles = this.folder.listFiles(new UserCollectionFilter(this));
                // `listFiles` returns null when the directory cannot be read, and the loop is then
                // skipped.
                if (collectionFiles != null) {
                    for (File collectionFile : collectionFiles) {
                        try {
                            UserCollection collection = UserCollection.create(com.drarovan.base.io.FileUtils.getBaseName(collectionFile.getName()), collectionFile);
                            collection.setIcon("browser/user_collection.svg");
                            addChild(collection);
                        } catch (IOException e) {
                            Checks.logger.warn("The collection " + collectionFile + " is left out of the browser: " + e);
                        }
                    }
                }
                File[] smartFiles = this.folder.listFiles(new SmartCollectionFilter(this));
                if (smartFiles != null) {
                    for (File smartFile : smartFiles) {
                        try {
                            // The file's whole text is parsed as the filter, with no context, and
                            // the entry is named by the file's base name.
                            FilterSpec filter = buildFilter(com.drarovan.base.io.FileUtils.readText(smartFile, "UTF8"), (FilterContext) null);
                            SmartCollection smartCollection = SmartCollection.create(com.drarovan.base.io.FileUtils.getBaseName(smartFile.getName()), filter, smartFile);
                            smartCollection.setIcon("browser/smart_collection.svg");
                            addChild(smartCollection);
                        } catch (IOException e2) {
                            Checks.logger.warn("The collection " + smartFile + " is left out of the browser: " + e2);
                        }
                    }
                }
            }
        }
    }

    public Library getLibrary() {
        return this.library;
    }

    /**
     * The kind puts result groups into the list, and their items are flattened. Only items whose
     * type the kind accepts are kept. No groups give empty results.
     */
    public SearchResults collectResults() {
        SearchResults results = new SearchResults();
        List list = new ArrayList();
        this.kind.collect(getLibrary(), list);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            for (ResultItem item : (List<ResultItem>) ((ResultGroup) iterator.next()).getResults()) {
                ResultType type = item.getType();
                if (this.kind.accepts(type)) {
                    results.add(item);
                }
            }
        }
        return results;
    }

    /**
     * The library's items in a collection: a user collection's lines name them (by name, or by the end of
     * their file's path); a smart collection's filter finds those whose name holds each of its words.
     */
    public SearchResults collectResults(BrowserEntry collection) {
        SearchResults results = new SearchResults();
        for (ResultItem item : (List<ResultItem>) collectResults()) {
            // Names are lower-cased here, and so is the smart filter text below. The resource path
            // is URL-decoded so that escaped characters can match a user collection line.
            String name = item.getName().toLowerCase();
            String path = item.getResource() == null ? "" : java.net.URLDecoder.decode(item.getResource().getLocation().getPath(), java.nio.charset.StandardCharsets.UTF_8);
            // A smart collection starts from true and ANDs in one test per word: "kick drum"
            // matches "Kick Drum 01". Empty filter text splits to a single "" that every name
            // contains, so every item matches. A user collection starts from false and ORs in its
            // lines. Any other entry matches nothing.
            boolean found = collection instanceof SmartCollection;
            for (String word : collection instanceof SmartCollection ? ((SmartCollection) collection).getFilter().getText().toLowerCase().split("\\s+") : new String[0]) {
                found &= name.contains(word);
            }
            for (String line : collection instanceof UserCollection ? (List<String>) ((UserCollection) collection).getItems() : new ArrayList<String>()) {
                // A line matches by name ignoring case, or by path ending: "loops/a.wav" matches a
                // path ending in "/loops/a.wav".
                found |= line.equalsIgnoreCase(item.getName()) || path.endsWith("/" + line);
            }
            if (found) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * The library root is checked first, then the browser children, ignoring case. The first match
     * is returned, or null when nothing matches. The create methods use this to refuse a name that
     * is already taken.
     */
    public BrowserEntry findItem(String name) {
        UserCollection root = getLibrary().getRoot();
        if (name.equalsIgnoreCase(root.getName())) {
            return root;
        }
        for (BrowserEntry entry : (List<BrowserEntry>) getChildren()) {
            if (entry.getName().equalsIgnoreCase(name)) {
                return entry;
            }
        }
        return null;
    }

    public UserCollection findCollection(String name) {
        BrowserEntry entry = findItem(name);
        if (entry instanceof UserCollection) {
            return (UserCollection) entry;
        }
        return null;
    }

    public SmartCollection findSmartCollection(String name) {
        BrowserEntry entry = findItem(name);
        if (entry instanceof SmartCollection) {
            return (SmartCollection) entry;
        }
        return null;
    }

    /**
     * Returns null if the name is taken. Otherwise it writes "name.collection" into the kind's
     * folder with `save` before the entry is added, and adding it notifies the library through
     * `insertItem`.
     */
    public UserCollection createCollection(String name) {
        if (findItem(name) != null) {
            return null;
        }
        UserCollection collection = UserCollection.createNamed(name, new File(this.folder, name + ".collection"));
        collection.setIcon("browser/user_collection.svg");
        collection.save();
        addChild(collection);
        return collection;
    }

    /**
     * The argument must be a `BrowserEntry`. An entry not in this folder is ignored. A present one
     * is removed and the library notified before its file is deleted.
     */
    public void removeItem(Removable removable) {
        BrowserEntry entry = (BrowserEntry) removable;
        int indexOf = indexOf(entry);
        if (indexOf >= 0) {
            onItemRemoved(entry, indexOf, true);
            entry.getFile().delete();
        }
    }

    /**
     * Same flow as `createCollection`, but for a smart collection saved as "name.scollection".
     */
    public SmartCollection createSmartCollection(String name, FilterSpec filter) {
        if (findItem(name) != null) {
            return null;
        }
        SmartCollection smartCollection = SmartCollection.create(name, filter, new File(this.folder, name + ".scollection"));
        smartCollection.setIcon("browser/smart_collection.svg");
        smartCollection.save();
        addChild(smartCollection);
        return smartCollection;
    }

    @Override
    public FilterSpec buildFilter(String text, FilterContext context) {
        return FilterBuilder.build(text, this.children, context);
    }

    @Override
    public void insertItem(BrowserEntry entry, int index) {
        super.insertItem(entry, index);
        // The library is notified only once this folder has a parent.
        if (getParent() != null) {
            this.library.notifyAdded(entry, this);
        }
    }

    @Override
    protected void onItemRemoved(BrowserEntry entry, int index, boolean flag) {
        // This folder must have a parent. If the removed entry was selected, the selection falls
        // back to the library root.
        super.onItemRemoved(entry, index, flag);
        if (!assertionsDisabled && !Checks.check(getParent() != null)) {
            throw new AssertionError();
        }
        this.library.notifyRemoved(entry, this);
        if (this.selected == entry) {
            selectCollection(this.library.getRoot());
        }
    }

    @Override
    protected void onCollectionAdded(UserCollection collection) {
        // A selection must exist, and it must be the library root or one of this folder's entries.
        // Trackers owned by this folder then follow it. With assertions off, the trackers are
        // always updated.
        super.onCollectionAdded(collection);
        if (!assertionsDisabled && !Checks.check(this.selected != null)) {
            throw new AssertionError();
        } else if (assertionsDisabled || Checks.check(this.selected == this.library.getRoot() || this.selected.getParent() == this)) {
            for (Tracker tracker : (List<Tracker>) this.library.getBrowser().getTrackers()) {
                if (tracker.getOwner() == this) {
                    tracker.update(this.selected);
                }
            }
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public Item createSmartItem(String name, FilterSpec filter) {
        return createSmartCollection(name, filter);
    }

    @Override
    public Collection createCollectionItem(String name) {
        return createCollection(name);
    }
}
