// Replacement of the maker's framework class com.kw.gdx.resource.csvanddata.ReadCvs (CSV rows to beans).
package com.kw.gdx.resource.csvanddata;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The first line names the columns; each later non-blank line becomes one instance of clazz (no-arg
 * constructor), each cell set into the field of the column's name (case ignored) and converted to
 * the field's type. Empty cells and columns without a field are skipped.
 */
public class ReadCvs {

    public <T> void readMethodMethod(Array<T> out, BufferedReader reader, Class<T> clazz) {
        try {
            String line = reader.readLine();
            if (line == null) return;
            String[] header = line.split(",", -1);
            Field[] fields = new Field[header.length];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = findField(clazz, header[i].trim());
            }
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                String[] cells = line.split(",", -1);
                T bean = clazz.getDeclaredConstructor().newInstance();
                for (int i = 0; i < fields.length && i < cells.length; i++) {
                    String cell = cells[i].trim();
                    if (fields[i] != null && !cell.isEmpty()) set(bean, fields[i], cell);
                }
                out.add(bean);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new GdxRuntimeException("reading csv into " + clazz.getName(), e);
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static void set(Object bean, Field field, String cell) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) field.set(bean, Integer.parseInt(cell));
        else if (type == float.class || type == Float.class) field.set(bean, Float.parseFloat(cell));
        else if (type == long.class || type == Long.class) field.set(bean, Long.parseLong(cell));
        else if (type == double.class || type == Double.class) field.set(bean, Double.parseDouble(cell));
        else if (type == boolean.class || type == Boolean.class) field.set(bean, "1".equals(cell) || Boolean.parseBoolean(cell));
        else field.set(bean, cell);
    }
}
