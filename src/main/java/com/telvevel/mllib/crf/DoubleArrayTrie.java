/*
 * Maps string keys to integer ids with a double-array trie: the child of slot s for character c
 * sits at base(s)+c and belongs to s only if that slot's check equals s. build lays out all keys
 * in one recursive pass from the root at slot 1. In that pass insert splits each key range into
 * runs by the character at the current depth, and getPos finds a base where every run's slot is
 * free, growing the array as needed. search walks the same transitions and reads the id from the
 * terminal slot. write and load move the length, the size and the slot array through FileUtil.
 */
package com.telvevel.mllib.crf;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoubleArrayTrie {

    /**
     * Allocated slot count, kept equal to data.length by build, reallocData and load.
     */
    private int length;
    /**
     * Lower bound where getPos starts scanning for free slots.
     */
    private int nextPos;
    private int size;
    private DataT[] data;

    /**
     * Returns the id for key, or -1 when a step leaves the array or lands on a slot owned by
     * another parent. After the last character the walk follows code 0, so for "ab" it goes 1,
     * then base(1)+'a', then base of that plus 'b', then base of that plus 0, whose base holds the
     * id.
     */
    public int search(final String key) {

        int s = 1;
        int len = key.length();

        for (int i = 0; i < len; i++) {
            int ch = key.charAt(i);
            if (ch < 0) ch += 256;
            int t = data[s].getBase() + ch;
            if (t >= data.length) {
                return -1;
            }
            if (data[t].getCheck() != s) {
                return -1;
            }
            s = t;
        }

        // A prefix that is not itself a key has no child with code 0, so its check differs and the
        // result is -1.
        int t = data[s].getBase();
        if (data[t].getCheck() != s) {
            return -1;
        }
        return data[t].getBase();
    }

    /**
     * Uses the first size entries of keys and ids. Keys should be sorted, because insert treats
     * only adjacent keys with the same character as one branch. The array starts at four slots per
     * key and grows on demand.
     */
    public void build(final int size, final List<String> keys, final List<Integer> ids) {
        this.size = size;
        this.length = size * 4;
        this.data = new DataT[this.length];
        for (int i = 0; i < this.length; i++) {
            this.data[i] = new DataT();
        }

        this.nextPos = 1;
        this.data[1].setBase(1);

        // With no keys the root keeps base 1 and has no children, so every search returns -1.
        if (size > 0) {
            insert(new NodeT(0, size, 0, 1), keys, ids);
        }
    }

    /**
     * now covers keys[begin, end) that share their first depth characters, and now.pos is its
     * slot. A key that ends at depth gets child code 0. When recursion reaches a range whose first
     * key is shorter than depth, the slot's base stores that key's id instead of a child base.
     */
    private void insert(final NodeT now, final List<String> keys, final List<Integer> ids) {
        List<NodeT> sonlist = new ArrayList<>();

        char[] list = new char[256];
        int iter = now.getBegin();

        if (keys.get(iter).length() < now.getDepth()) {
            data[now.getPos()].setBase(ids.get(now.getBegin()));
            return;
        }

        if (keys.get(iter).length() > now.getDepth()) {
            list[0] = keys.get(iter).charAt(now.getDepth());
        } else {
            list[0] = '\0';
        }

        int i = 0, end_pos = now.getEnd();

        // Collects the distinct characters at depth in order of first appearance, doubling list
        // when it is full; i ends at the last index used.
        for (iter++; iter != end_pos; iter++) {
            if (keys.get(iter).charAt(now.getDepth()) != list[i]) {
                if (list.length == i + 1) {
                    list = Arrays.copyOf(list, list.length * 2);
                }
                i++;
                list[i] = keys.get(iter).charAt(now.getDepth());
            }
        }

        int new_base = getPos(list, i + 1);
        data[now.getPos()].setBase(new_base);

        int left = now.getBegin();
        i = 0;

        for (int k = now.getBegin(); k < now.getEnd(); k++) {
            char c;
            if (keys.get(k).length() > now.getDepth()) {
                c = keys.get(k).charAt(now.getDepth());
            } else {
                c = '\0';
            }

            // A character change closes the run [left, k) as a child at new_base plus its
            // character. Its check is set now, before any recursion, so later getPos calls see the
            // slot as taken.
            if (c != list[i]) {
                int pos = new_base + list[i];
                data[pos].setCheck(now.getPos());
                i++;
                int right = k;
                sonlist.add(new NodeT(left, right, now.getDepth() + 1, pos));
                left = k;
            }
        }
        // The last run always ends at now.end and is closed here.
        int pos = new_base + list[i];
        data[pos].setCheck(now.getPos());
        int right = now.getEnd();
        sonlist.add(new NodeT(left, right, now.getDepth() + 1, pos));

        // Children are filled depth-first only after all siblings have their slots.
        for (NodeT c : sonlist) {
            insert(c, keys, ids);
        }
    }

    /**
     * Returns a base where base + list[j] is free for every j < num. pos is the candidate slot for
     * list[0]; the first free slot seen becomes nextPos, and nextPos jumps to the answer when over
     * 95% of the slots scanned after it were occupied. Example: for list {'a','c'}, free slots 100
     * and 102 give base 100-97=3.
     */
    private int getPos(final char[] list, final int num) {
        int ans = 0, nonzeronum = 0;

        int pos = nextPos;
        boolean first = false;

        if (pos < list[0]) {
            pos = list[0];
        }

        while (pos >= length) {
            reallocData();
        }

        for (pos++; ; pos++) {
            while (pos >= length) {
                reallocData();
            }

            if (data[pos].getCheck() != 0) {
                if (first) {
                    nonzeronum++;
                }
                continue;
            }

            if (!first) {
                nextPos = pos;
                first = true;
            }

            // With sorted keys, list[num-1] gives the highest child slot, so this makes every
            // probed index valid.
            while (length <= pos + list[num - 1] - list[0]) {
                reallocData();
            }

            int i = 1;
            for (i = 1; i < num; i++) {
                if (data[pos + list[i] - list[0]].getCheck() != 0) {
                    break;
                }
            }

            if (i == num) {
                ans = pos - list[0];
                if (1.0 * nonzeronum / (pos - nextPos + 1) > 0.95) {
                    nextPos = pos;
                }
                return ans;
            }
        }
    }

    /**
     * Grows by a factor of 1.3, for example 40 to 52, keeps the existing slot objects and fills
     * the new indices with fresh DataT.
     */
    private void reallocData() {
        int pre = this.length;
        int size = (int) (pre * 1.3);
        DataT[] temp = new DataT[size];
        for (int i = 0; i < pre; i++) {
            temp[i] = this.data[i];
        }
        for (int i = pre; i < size; i++) {
            temp[i] = new DataT();
        }
        this.data = temp;
        this.length = size;
        System.out.println("DAT realloc to " + size);
    }

    public boolean write(final DataOutputStream fout) throws IOException {

        fout.writeInt(this.length);
        fout.writeInt(this.size);
        FileUtil.writeArray(this.data, fout);
        return true;
    }

    /**
     * Returns false when the stored length or size is zero, leaving data unchanged and the stream
     * just past that field. A trie built from zero keys therefore reads back as false.
     */
    public boolean load(final DataInput reader) throws IOException {

        this.length = reader.readInt();
        if (this.length == 0) {
            return false;
        }

        this.size = reader.readInt();
        if (this.size == 0) {
            return false;
        }

        this.data = new DataT[this.length];
        FileUtil.readArray(this.data, reader);
        return true;
    }

    public int getLength() {
        return length;
    }

    public int getNextPos() {
        return nextPos;
    }

    public int getSize() {
        return size;
    }

    public DataT[] getData() {
        return data;
    }

}
