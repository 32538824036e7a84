/*
 * Reads a packed character tree of word forms for one language from the app's expansion file and
 * lists the endings that can follow a given word. The constructor maps the file and reads that
 * language's header. completions then upper-cases the word and appends the '|' separator. walkPath
 * follows one transition per character down the tree, and collectWords gathers every path from the
 * node it reaches down to the leaves. All table reads are absolute reads at the static
 * morphOffset, so that value is state shared by every instance and by isLanguageSupported.
 */
package com.seldelix.dict.library.morph;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.seldelix.dict.library.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.AbstractList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MorphDictionary {
    
    /**
     * Static, so every instance shares the mapping of the one file; building another instance
     * remaps it. The header values are each instance's own, read from its language's section.
     */
    private static MappedByteBuffer mappedData;
    private int valueTableOffset;
    private int childTableOffset;
    private int tableCount;
    private int dataLength;
    private char[] alphabet;
    private Set alphabetSet;
    private int alphabetSize;
    private static int morphOffset = 0;
    
    public MorphDictionary(Context context, String lang) throws IOException{
        
        Resources res = context.getResources();
        
        //Offset of the chosen language's morphology data
        //inside the APK expansion file.
        if(lang.compareToIgnoreCase("ru") == 0)
        {
            morphOffset = res.getInteger(R.integer.ru_morph_offset);
        } else if(lang.compareToIgnoreCase("en") == 0)
        {
            morphOffset = res.getInteger(R.integer.en_morph_offset);
        }
        
        //File path is needed to open a consistent file channel
        String packageName = context.getPackageName();
        int mainVersion = res.getInteger(R.integer.expansion_version_code);
        // The path is the standard location of the main expansion file: the package name and the
        // version code from resources, under external storage.
        String fPath = Environment.getExternalStorageDirectory() + "/Android/obb/" + packageName + "/main." + mainVersion + "." + packageName + ".obb";
        File f = new File(fPath);
        
        //Create read-only file channel.
        FileChannel channel;
        
        long size;
        RandomAccessFile randomAccessFile = new RandomAccessFile(f, "r");
        channel = randomAccessFile.getChannel();
        size = channel.size();
        
        //Map the whole file into memory read-only
        mappedData = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        // The mapping stays usable after its channel, and the file with it, is closed.
        channel.close();
        
        // A negative offset leaves the alphabet and the set null, and completions then returns
        // null.
        if(morphOffset >= 0)
        {
            // Header layout at morphOffset is: alphabet size (4 bytes), the alphabet as 2-byte
            // chars, tableCount (4), dataLength (4), the child table of tableCount ints, then the
            // value table.
            mappedData.position(morphOffset);
            //Get alphabet size
            this.alphabetSize = mappedData.getInt();
            if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                // The buffer reads big-endian, so swapping the bytes yields the file's
                // little-endian value; the two ints below are swapped with no check of native
                // order.
                this.alphabetSize = reverseBytes(this.alphabetSize);
            }

            //Create alphabet array
            alphabet = new char[alphabetSize];
            for (int i = 0; i < alphabetSize; i++) {
                alphabet[i] = reverseChar(mappedData.getChar());
            }

            tableCount = mappedData.getInt();
            dataLength = mappedData.getInt();
            tableCount = reverseBytes(tableCount);
            dataLength = reverseBytes(dataLength);

            //Skip integer size
            int fixedOffset = 4;

            //Count child table offset
            childTableOffset = 2 * alphabetSize + fixedOffset + fixedOffset + fixedOffset;
            //Count value table offset
            valueTableOffset = 2 * alphabetSize + fixedOffset + fixedOffset + fixedOffset + tableCount * 4;

            //Create alphabet set to check whether a single word belongs to the dictionary
            String charSequence = new String(alphabet);
            // '|' separates a word from its ending in the tree, so it is left out of the set that
            // checks user input.
            charSequence = charSequence.replace("|", "");
            char[] chars = new char[charSequence.length()];
            charSequence.getChars(0, charSequence.length(), chars, 0);

            alphabetSet = new HashSet();
            for (char c : chars) {
                alphabetSet.add(c);
            }
        }     
    }
    
    /**
     * Swaps the two bytes of a char, so 0x1004 becomes 0x0410.
     */
    private static char reverseChar(final char v) {
        String reversed = "";
        reversed += (char) (((v >> 0) & 0xff) << 8 | ((v >> 8) & 0xff) << 0);
        return reversed.charAt(0);
    }
    
    /**
     * Reverses the four bytes, so 0x11223344 becomes 0x44332211.
     */
    private static int reverseBytes(final int v) {
        return ((v >> 0) & 0xff) << 24 | ((v >> 8) & 0xff) << 16
                | ((v >> 16) & 0xff) << 8 | ((v >> 24) & 0xff) << 0;
    }
    
    /**
     * Returns the child node that `from` reaches by ch, or -1. Children are searched by binary
     * search on the high byte of each value-table entry, which is the alphabet index of the edge
     * letter, so entries must be sorted by that index.
     */
    private int transition(int from, char ch){
        int index=indexOfChar(ch);
        if(index==-1) return -1;
        
        int childCount = childCount(from);
        int childTableIndex = clearHighBit(readChildBase(from));
        
        int left = 0, 
                right = childCount - 1;

        // A node with no children gives right -1, and the loop does not run.
        while (left <= right) {
            int middle= (left+right)>>1;
            int childIndex=childTableIndex+middle;
            if(index<highByte(readChildTarget(childIndex))) right=middle-1;
            else if (index>highByte(readChildTarget(childIndex))) left=middle+1;
            else return lowBits(readChildTarget(childIndex));
        }

        return -1;
    }
    
    /**
     * Returns the node reached after consuming every character of pattern from root, or -1 as soon
     * as one character has no transition.
     */
    private int walkPath(String pattern, int root){
        int i=0, l=pattern.length();
        int state=root;
        char[] patternChars=new char[l];
        pattern.getChars(0, pattern.length(), patternChars, 0);
        
        while(i<l){
            state = transition(state, patternChars[i]);
            if(state==-1) return -1;
            i++;
        }
        
        return state;
    }
    
    /**
     * Depth-first walk that returns every word spelled from treeNode to a leaf, each prefixed with
     * word. A node is a leaf when the sign bit of its child-table entry is set, so leaves add the
     * word and have no children.
     */
    private List<String> collectWords(int treeNode, String word){
        LinkedList<String> res=new LinkedList<String>();
        if(isLeaf(readChildBase(treeNode))){
            res.add(word);
        }
        else{
            int childCount=childCount(treeNode),
                    first=firstChildIndex(treeNode);

            for(int c=0; c<childCount; c++){
                int target=readChildTarget(first+c);
                // The entry's high byte indexes the alphabet, giving the letter on this edge.
                String nextWord=word.concat(String.valueOf(alphabet[highByte(target)]));
                res.addAll(collectWords(lowBits(target), nextWord));
            }
        }
        return res;
    }
    
    /**
     * Besides answering, this sets the static morphOffset, which changes where every existing
     * instance reads its tables.
     */
    public static boolean isLanguageSupported(Context context, String language)
    {
        Resources res = context.getResources();
        
        //Offset of the chosen language's morphology data
        //inside the APK expansion file.
        if(language.compareToIgnoreCase("ru") == 0)
        {
            morphOffset = res.getInteger(R.integer.ru_morph_offset);
        } else if(language.compareToIgnoreCase("en") == 0)
        {
            morphOffset = res.getInteger(R.integer.en_morph_offset);
        } else {
            // No other language has morphology data; the offset is left as it was.
            return false;
        }
        
        return morphOffset >= 0;
    }
    
    /**
     * Binary search, so the alphabet must be stored sorted by char value; returns the letter's
     * index or -1.
     */
    private int indexOfChar(char e) {
        int left = 0,
            right = alphabet.length - 1;

        do {
            int middle = (left  + right) >> 1;
            if (e < alphabet[middle]) 
                right = middle - 1;
            else if (e > alphabet[middle]) 
                left = middle + 1;
            else 
                return middle;
        } while (left <= right);
        return -1;
    }
    
    private int readChildBase(int index) {
        // An absolute getInt does not move the buffer position, so reads do not disturb one
        // another.
        int res = mappedData.getInt(morphOffset + this.childTableOffset + index * 4);
        return MorphDictionary.reverseBytes(res);
    }
    
    private int readChildTarget(int index) {
        int res = mappedData.getInt(morphOffset + this.valueTableOffset + index * 4);
        return MorphDictionary.reverseBytes(res);
    }
 
    /**
     * Drops the sign bit, which marks leaves, leaving the 31-bit start of a node's children in the
     * value table.
     */
    private static int clearHighBit(final int value) {
        return ((1 << 31) - 1) & value;
    }
    
    private static boolean isLeaf(final int value) {
        return value < 0;
    }

    private static int lowBits(final int number) {
        // Keeps the low 24 bits: 0x05000123 gives 0x123.
        return ((1 << 24) - 1) & number;
    }

    private static int highByte(final int number) {
        // Division by 2^24 gives the top byte for non-negative values: 0x05000123 gives 5.
        return number / (1 << 24);
    }
    
    /**
     * A node's children run from its own base to the next node's base, so bases 100 and 103 give 3
     * children. The last node ends at dataLength instead.
     */
    private int childCount(final int index) {
        return (index + 1 == tableCount) ? 
                (
                    dataLength - clearHighBit(readChildBase(index))
                ) : (
                    clearHighBit(readChildBase(index + 1)) - clearHighBit(readChildBase(index))
                );
    }

    private int firstChildIndex(final int index) {
        return clearHighBit(readChildBase(index));
    }
    
    /**
     * A read-only List view over a String's chars, so containsAll can test each character against
     * alphabetSet without copying the text.
     */
    private class CharSequenceList extends AbstractList {

        final String text;
        
        CharSequenceList(final String text) {
            this.text = text;
        }

        public Character charAt(int i) {
            return text.charAt(i);
        }

        @Override
        public Object get(int index) {
            return this.charAt(index);
        }

        @Override
        public int size() {
            return this.text.length();
        }
    }
    
    public List<Character> charsOf(String sequence) {
        return new CharSequenceList(sequence);
    }
        
    /**
     * Returns the endings that complete word, lower-cased, or null when the dictionary is not
     * loaded, the word is empty, a character is outside the alphabet, or nothing matches.
     */
    public List<String> completions(String word){
        if(alphabet==null||
                alphabetSet==null||
                word==null||
                word.length()==0)
            return null;
        
        String wordUp=word.toUpperCase();
        if(!alphabetSet.containsAll(this.charsOf(wordUp))) return null;

        // The separator makes the walk stop at the node where endings begin, so "CAT" is looked up
        // as "CAT|".
        wordUp= wordUp.concat("|");
        int state= 0;
        state=walkPath(wordUp, state);
        if(state==-1) return null;

        List<String> res, transRes;
        res=collectWords(state, wordUp);

        if(res.size()>0){
            transRes=new LinkedList<String>();
            for(String entry: res){
                // Cuts off the prefix with its separator, so "CAT|S" becomes "s".
                transRes.add(entry.substring(wordUp.length()).toLowerCase());
            }
            return transRes;
        }
        else return null;
    }
}
