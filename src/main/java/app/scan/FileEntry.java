/*
 * Holds one archive entry's name and size; ordering compares names only, so a TreeSet keeps a
 * single entry per name.
 */
package app.scan;

public class FileEntry implements Comparable {
    public String name;
    public long size;

    public FileEntry(String name, long size) {
        this.name = name;
        this.size = size;
    }

    /**
     * Answers 0 when either entry or either name is null, treating such entries as equal.
     */
    public int compareByName(FileEntry other) {
        if (other != null && name != null && other.name != null)
            return name.compareTo(other.name);
        return 0;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int compareTo(Object o) {
        return compareByName((FileEntry) o);
    }

    @Override
    public String toString() {
        return name + ":" + size;
    }
}
