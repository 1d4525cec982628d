/*
 * Records a native library's name, size and file. Entries are equal when name and size match; file
 * is ignored, so two copies with the same name and size count once in a HashSet.
 */
package app.collector;

import java.io.File;

public class NativeLibEntry {
    public long size;
    public String name;
    public File file;

    public NativeLibEntry(File file, long size, String name){
        this.size = size;
        this.name = name;
        this.file = file;
    }

    public String getName(){
        return this.name;
    }

    public long getSize(){
        return this.size;
    }

    /**
     * Must stay consistent with hashCode, which also uses only name and size.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        if (getClass() != obj.getClass()){
            return false;
        }
        NativeLibEntry other = (NativeLibEntry) obj;
        if (this.name == null) {
            if (other.name != null)
                return false;
        } else if (!this.name.equals(other.name))
            return false;
        if (this.size != other.size)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
        // XOR with the upper 32 bits folds the long size into an int, so sizes beyond 4 GiB still
        // affect the hash.
        result = prime * result + (int) (this.size ^ (this.size >>> 32));
        return result;
    }

    public String toString(){
        return this.getName()+":"+this.getSize()+"b";
    }
}
