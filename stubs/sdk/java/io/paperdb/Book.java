// Stand-in for Paper's book: each key is a file in the store's folder holding the value in Java
// object serialization, so values outlive the Book and the app run. A key never written reads as
// the default.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Can't read " + key, e);
        }
    }

    public <T> Book write(String key, T value) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException("Can't write " + key, e);
        }
        return this;
    }
}
