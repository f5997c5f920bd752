/*
 * Converts objects to and from a binary form by reflection, writing only non-static fields marked
 * Property, Ref, PropertyList or RefList, taken from the class itself and then its superclasses.
 * writeEntity emits the class name, then for each field a null flag and the value. readEntity
 * loads that class by name, builds it with its no-argument constructor and reads the fields back
 * in the same getAllFields order, so writer and reader must see the same field layout. Simple
 * values go through persistSimple and readSimple, arrays and lists through persistArray and
 * readArray, and nested objects recurse into writeEntity and readEntity.
 */
package com.telvevel.mllib.text.nlp.common.serde;

import com.telvevel.mllib.text.nlp.common.serde.annotation.Property;
import com.telvevel.mllib.text.nlp.common.serde.annotation.PropertyList;
import com.telvevel.mllib.text.nlp.common.serde.annotation.Ref;
import com.telvevel.mllib.text.nlp.common.serde.annotation.RefList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class SerDeUtil {

    /**
     * Type tags, written as a short before each element of a List field, because a List may mix
     * element types and its declared type says nothing about them; readEntity switches on the same
     * values.
     */
    private static final short DATA_TYPE_STRING = 0;
    private static final short DATA_TYPE_INT = 1;
    private static final short DATA_TYPE_LONG = 2;
    private static final short DATA_TYPE_SHORT = 3;
    private static final short DATA_TYPE_DOUBLE = 4;
    private static final short DATA_TYPE_BOOLEAN = 5;
    private static final short DATA_TYPE_FLOAT = 6;
    private static final short DATA_TYPE_ARRAY = 7;
    
    /**
     * Tag for a nested object inside a List, kept apart from the simple tags 0 to 7.
     */
    private static final short DATA_TYPE_ENTITY = 99;

    /**
     * Serializes one root object into a fresh in-memory buffer, in the form deserializeFromBytes
     * expects.
     */
    public static byte[] serializeToBytes(Object entity) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Serializer writer = new Serializer(bos);
        writeEntity(entity, writer);
        // Must close before toByteArray: Serializer compresses with GZIP, and the compressed data
        // is only complete once close writes its trailer.
        writer.close();
        return bos.toByteArray();
    }
    
    /**
     * Inverse of serializeToBytes: reads one root entity, then closes the reader.
     */
    public static Object deserializeFromBytes(byte[] buf) throws IOException {
        Deserializer reader = new Deserializer(new ByteArrayInputStream(buf));
        Object obj = readEntity(reader);
        reader.close();
        return obj;
    }

    /**
     * Reads one entity as writeEntity wrote it: the class name, then for each persisted field a
     * null flag followed, when false, by the value. The class must be loadable by name and have an
     * accessible no-argument constructor, since newInstance creates the object before any field is
     * set. Fields flagged null are skipped, so they keep whatever the constructor gave them.
     */
    public static Object readEntity(Deserializer reader) throws IOException {
        try {
            String clzName = reader.readUTF();
            Class<?> clz = Class.forName(clzName);
            Object obj = clz.newInstance();
            // Uses the class named in the stream, so field order matches the writer only when the
            // same class definition is present on both sides.
            Field[] fields = getAllFields(obj.getClass());
            for (Field field : fields) {
                // True means the writer saw null, and nothing else follows for this field.
                boolean isNull = reader.readBoolean();
                Object value = null;
                if (isNull)
                    continue;
                // The annotations are checked in the same order as in writeEntity, so a field
                // carrying several of them is handled by the first match on both sides.
                if (field.getAnnotation(Property.class) != null) {
                    Class<?> fieldType = field.getType();
                    value = readSimple(reader, fieldType);
                } else if (field.getAnnotation(Ref.class) != null) {
                    value = readEntity(reader);
                } else if (field.getAnnotation(PropertyList.class) != null) {
                    Class<?> fieldType = field.getType();
                    if (!fieldType.isArray()) {
                        // A List field carries an element count and then a type tag before each
                        // element, e.g. the list ["a", 3] is read from int 2, short 0, UTF "a",
                        // short 1, int 3.
                        if (fieldType == List.class) {//List型，可以包含不同类型
                        	List list = new ArrayList();
                        	int elementCount = reader.readInt();
                        	for (int i = 0; i < elementCount; i++) {
                        		short dataType = reader.readShort();
                        		Object elementValue = null;
                        		switch (dataType) {
	    							case DATA_TYPE_STRING:
	    								elementValue = reader.readUTF();
	    								break;
	    							case DATA_TYPE_INT:
	    								elementValue = reader.readInt();
	    								break;
	    							case DATA_TYPE_LONG:
	    								elementValue = reader.readLong();
	    								break;
	    							case DATA_TYPE_SHORT:
	    								elementValue = reader.readShort();
	                                    break;
	                                case DATA_TYPE_DOUBLE:
	                                    elementValue = reader.readDouble();
	                                    break;
	                                case DATA_TYPE_BOOLEAN:
	                                    elementValue = reader.readBoolean();
	                                    break;
	                                case DATA_TYPE_FLOAT:
	                                    elementValue = reader.readFloat();
	                                    break;
	                                case DATA_TYPE_ENTITY:
	                                    elementValue = readEntity(reader);
	                                    break;
	                                case DATA_TYPE_ARRAY:
	                                    // the array's class name, then the array as persistArray writes it
	                                    Class<?> arrayType = Class.forName(reader.readUTF());
	                                    // The component type decides how readArray reads the
	                                    // payload; isRef false makes object components read as
	                                    // simple values.
	                                    elementValue = readArray(reader, reader.readInt(), arrayType.getComponentType(), false);
	                                    break;
	    							default:
	    								throw new IllegalArgumentException("unsupported data type. please check the constants in this class. " + dataType);
	    						}
                        		list.add(elementValue);
							}
                        	value = list;
                        } else {
                        	// Only arrays and fields declared exactly as List are supported, so a
                        	// field typed as ArrayList or any other collection ends here.
                        	throw new IllegalArgumentException("unsupported data type.");	
                        }
                        
                    } else {
	                    // Arrays carry only their length; the element type comes from the field's
	                    // declared component type, so no tags are stored.
	                    int elementCount = reader.readInt();
	                    Class<?> elementType = fieldType.getComponentType();
	                    value = readArray(reader, elementCount, elementType, false);
                    }
                } else if (field.getAnnotation(RefList.class) != null) {
                    Class<?> fieldType = field.getType();
                    if (!fieldType.isArray()) {
                        // Same layout as the PropertyList case, but the writer tags every
                        // non-array element of a RefList List as an entity, so only the entity and
                        // array branches are reached from its output.
                        if (fieldType == List.class) {//List型，可以包含不同类型
                        	List list = new ArrayList();
                        	int elementCount = reader.readInt();

                        	for (int i = 0; i < elementCount; i++) {
                        		short dataType = reader.readShort();
                        		Object elementValue = null;
                        		switch (dataType) {
	    							case DATA_TYPE_STRING:
	    								elementValue = reader.readUTF();
	    								break;
	    							case DATA_TYPE_INT:
	    								elementValue = reader.readInt();
	    								break;
	    							case DATA_TYPE_LONG:
	    								elementValue = reader.readLong();
	    								break;
	    							case DATA_TYPE_SHORT:
	    								elementValue = reader.readShort();
	                                    break;
	                                case DATA_TYPE_DOUBLE:
	                                    elementValue = reader.readDouble();
	                                    break;
	                                case DATA_TYPE_BOOLEAN:
	                                    elementValue = reader.readBoolean();
	                                    break;
	                                case DATA_TYPE_FLOAT:
	                                    elementValue = reader.readFloat();
	                                    break;
	                                case DATA_TYPE_ENTITY:
	                                    elementValue = readEntity(reader);
	                                    break;
	                                case DATA_TYPE_ARRAY:
	                                    // the array's class name, then the array as persistArray writes it
	                                    Class<?> arrayType = Class.forName(reader.readUTF());
	                                    // isRef true: object components of the array are read as
	                                    // whole entities rather than simple values.
	                                    elementValue = readArray(reader, reader.readInt(), arrayType.getComponentType(), true);
	                                    break;
	    							default:
	    								throw new IllegalArgumentException("unsupported data type. please check the constants in this class. " + dataType);
	    						}
                        		list.add(elementValue);
							}
                        	value = list;
                        } else {
                        	throw new IllegalArgumentException("unsupported data type.");	
                        }
                        
                        
                    } else {
	                    int elementCount = reader.readInt();
	                    Class<?> elementType = fieldType.getComponentType();
	                    value = readArray(reader, elementCount, elementType, true);
                    }
                }
                // Works on private fields too, because filterFields made every persisted field
                // accessible.
                field.set(obj, value);
            }
            return obj;
        } catch (Exception e) {
        	e.printStackTrace();
            throw new IOException(e.getCause());
        }
    }

    /**
     * Reads length elements of elementType. Object component types give an Object[] whose runtime
     * type is the exact array type, and nested arrays read their own length first, matching
     * persistArray. Primitive component types read raw values straight into a primitive array,
     * e.g. length 3 with int reads three ints into an int[3].
     */
    private static Object readArray(Deserializer modelReader, int length,
            Class<?> elementType, boolean isRef) throws IOException,
            ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (!elementType.isPrimitive()) {
            // Array.newInstance yields the field's real array type, which field.set requires; a
            // plain Object[] would be rejected for a String[] field.
            Object[] arr = (Object[]) Array.newInstance(elementType, length);
            for (int i = 0; i < length; ++i) {
                // Each inner array is preceded by its own length, so ragged arrays round-trip,
                // e.g. int[][] {{1},{2,3}} is read from 2, 1, 1, 2, 2, 3.
                if (elementType.isArray())
                    arr[i] = readArray(modelReader,modelReader.readInt(),elementType.getComponentType(), isRef);
                else if(!isRef)
                    arr[i] = readSimple(modelReader, elementType);
                else
                    arr[i] = readEntity(modelReader);
            }
            return arr;
        } else {
            // Supported primitive components are int, long, double, boolean, float and short;
            // anything else, such as char or byte, is rejected.
            if (elementType == int.class) {
                int[] arr = new int[length];
                for (int i = 0; i < length; ++i) {
                    arr[i] = modelReader.readInt();
                }
                return arr;
            } else if (elementType == long.class) {
                long[] arr = new long[length];
                for (int i = 0; i < length; ++i) {
                    arr[i] = modelReader.readLong();
                }
                return arr;
            } else if (elementType == double.class) {
                double[] arr = new double[length];
                for (int i = 0; i < length; ++i) {
                    arr[i] = modelReader.readDouble();
                }
                return arr;
            } else if (elementType == boolean.class) {
                boolean[] arr = new boolean[length];
                for (int i = 0; i < length; ++i) {
                    arr[i] = modelReader.readBoolean();
                }
                return arr;
            } else if (elementType == float.class) {
                float[] arr = new float[length];
                for (int i = 0; i < length; ++i) {
                    arr[i] = modelReader.readFloat();
                }
                return arr;
            } else if (elementType == short.class) {
                short[] arr = new short[length];
                for (int i = 0; i < length; ++i) {
                    arr[i] = modelReader.readShort();
                }
                return arr;
            } else {
                throw new IllegalArgumentException("unsupported data type.");
            }
        }
    }

    /**
     * Reads one untagged value whose encoding follows the declared type, which must match the type
     * persistSimple used, since nothing in the stream names it. Boxed and primitive forms share an
     * encoding, so an Integer field reads exactly like an int field.
     */
    private static Object readSimple(Deserializer modelReader, Class<?> type)
            throws IOException {
        Object value = null;
        if (type == String.class) {
            value = modelReader.readUTF();
        } else if (type == Integer.class || type == int.class) {
            value = modelReader.readInt();
        } else if (type == Long.class || type == long.class) {
            value = modelReader.readLong();
        } else if (type == Double.class || type == double.class) {
            value = modelReader.readDouble();
        } else if (type == Boolean.class || type == boolean.class) {
            value = modelReader.readBoolean();
        } else if (type == Float.class || type == float.class) {
            value = modelReader.readFloat();
        } else if (type == Short.class || type == short.class) {
            value = modelReader.readShort();
        } else {
            throw new IllegalArgumentException("unsupported data type.");
        }
        return value;
    }

    /**
     * Collects persisted fields starting with the class's own, then each superclass up to but not
     * including Object, so subclass fields come before inherited ones in the stream.
     */
    private static Field[] getAllFields(Class<?> clazz) {
        List<Field> allFields = new ArrayList<Field>();
        allFields.addAll(filterFields(clazz.getDeclaredFields()));
        Class<?> parent = clazz.getSuperclass();
        while (parent != null && parent != Object.class) {
            allFields.addAll(filterFields(parent.getDeclaredFields()));
            parent = parent.getSuperclass();
        }
        return allFields.toArray(new Field[allFields.size()]);
    }

    /**
     * Drops static and unannotated fields and makes the rest accessible, so private fields can be
     * read and set by reflection.
     */
    private static List<Field> filterFields(Field[] fields) {
        List<Field> result = new ArrayList<Field>();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()))
                continue;
            if (shouldPersist(field)) {
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    /**
     * Writes one entity: the class name, then for each persisted field a boolean null flag and, if
     * the flag is false, the value. For example, an object with a Property int count = 5 followed
     * by a Property String name = null is written as its class name, false, int 5, true.
     */
    public static void writeEntity(Object entity, Serializer writer)
            throws IOException {
        writer.writeUTF(entity.getClass().getName());
        Field[] fields = getAllFields(entity.getClass());
        Field currField = null;
        try {
            for (Field field : fields) {
                currField = field;
                Object value = field.get(entity);
                boolean isNull = value == null;
                writer.writeBoolean(isNull);
                if (isNull) {
                    continue;
                }
                if (field.getAnnotation(Property.class) != null) {
                    Class<?> fieldType = field.getType();
                    persistSimple(writer, value, fieldType, false);
                } else if (field.getAnnotation(Ref.class) != null) {
                    // The nested object is written in full, class name included, so the field may
                    // hold a subclass of its declared type and is rebuilt as that subclass.
                    writeEntity(value, writer);
                } else if (field.getAnnotation(PropertyList.class) != null) {
                    Class<?> fieldType = field.getType();
                    persistArray(writer, value, fieldType, false);
                } else if (field.getAnnotation(RefList.class) != null) {
                    Class<?> fieldType = field.getType();
                    persistArray(writer, value, fieldType, true);
                }
            }
        } catch (Exception e) {
        	// currField names the field that was being written when the failure happened, to help
        	// locate it; the exception is then rethrown as an IOException with the caught
        	// exception's cause.
        	System.out.println("\n currField = " + currField);
            e.printStackTrace();
            
            throw new IOException(e.getCause());
        }
    }

    /**
     * Writes an array or a List. Arrays store only their length and elements and rely on the
     * declared component type at read time. Lists store their size and tag each element, because
     * element types are only known from the runtime objects.
     */
    private static void persistArray(Serializer writer, Object value,
            Class<?> fieldType, boolean isRef) throws IOException, IllegalArgumentException, IllegalAccessException {
        if (fieldType.isArray()) {
            int length = Array.getLength(value);
            writer.writeInt(length);
            Class<?> elementType = fieldType.getComponentType();
            for (int i = 0; i < length; ++i) {
                // A nested array recurses and writes the inner array's length first.
                if (elementType.isArray()) {
                    persistArray(writer, Array.get(value, i),
                            elementType, isRef);
                } else if(!isRef){
                    persistSimple(writer, Array.get(value, i), elementType, false);
                }else{
                    writeEntity(Array.get(value, i), writer);
                }
            }
        } else if(fieldType == List.class){
            List<?> list = (List<?>)value;
            int length = list.size();
            writer.writeInt(length);

            for (int i = 0; i < length; ++i) {
            	Object element = list.get(i);
            	// The runtime class chooses the encoding, e.g. an Integer element is tagged
            	// DATA_TYPE_INT and written as an int.
            	Class<? extends Object> elementType = element.getClass();
                if (elementType.isArray()) {
                    writer.writeShort(DATA_TYPE_ARRAY);
                    // The array's class name lets the reader recover the component type, e.g. "[I"
                    // for an int array.
                    writer.writeUTF(elementType.getName());
                    persistArray(writer, element, elementType, isRef);
                } else if(!isRef){
                    // withType true prepends the short tag that readEntity switches on.
                    persistSimple(writer, element, elementType, true);
                }else{
                	// In a RefList, every non-array element is tagged as an entity and written
                	// with its own class name.
                	writer.writeShort(DATA_TYPE_ENTITY); 
                    writeEntity(element, writer);
                }
            }
        } else{
            // Collections declared as anything other than List or an array are rejected.
            throw new IllegalArgumentException("unsupported data type. " + fieldType);
        }
    }

    /**
     * Writes one value according to the given type; withType adds the leading tag, used only for
     * List elements, where the reader cannot infer the type. The casts unbox, so the value must be
     * a box of the matching kind, e.g. an Integer for int.
     */
    private static void persistSimple(Serializer writer, Object value, Class<?> type, boolean withType) throws IOException {
        if (type == String.class) {
        	if (withType)
        		writer.writeShort(DATA_TYPE_STRING);
            writer.writeUTF((String) value);
        } else if (type == Integer.class || type == int.class) {
        	if (withType)
        		writer.writeShort(DATA_TYPE_INT);
            writer.writeInt((int) value);
        } else if (type == Long.class || type == long.class) {
        	if (withType)
        		writer.writeShort(DATA_TYPE_LONG);
            writer.writeLong((long) value);
        } else if (type == Double.class || type == double.class) {
        	if (withType)
        		writer.writeShort(DATA_TYPE_DOUBLE);
            writer.writeDouble((double) value);
        } else if (type == Boolean.class || type == boolean.class) {
        	if (withType)
        		writer.writeShort(DATA_TYPE_BOOLEAN);
            writer.writeBoolean((boolean) value);
        } else if (type == Float.class || type == float.class) {
        	if (withType)
        		writer.writeShort(DATA_TYPE_FLOAT);
            writer.writeFloat((float) value);
        } else if (type == Short.class || type == short.class) {
        	if (withType)
        		writer.writeShort(DATA_TYPE_SHORT);
            writer.writeShort((short) value);
        } else {
            throw new IllegalArgumentException("unsupported data type.");
        }
    }

    /**
     * A field is persisted when it has any one of the four annotations; all other fields are
     * ignored on both write and read.
     */
    private static boolean shouldPersist(Field field) {
        return field.getAnnotation(Property.class) != null
                || field.getAnnotation(Ref.class) != null
                || field.getAnnotation(PropertyList.class) != null
                || field.getAnnotation(RefList.class) != null;
    }
    
    /**
     * 将模型对象序列化到字节数组，然后再反序列化出来
     */
    public static Object serDe(Object model) throws IOException {
    	// Round trip through bytes, giving a new object graph rebuilt from the serialized form.
    	byte[] buf = serializeToBytes(model);
    	return deserializeFromBytes(buf);
    }
}
