/*
 * Parses one script from a URL into an ANTLR syntax tree. parse delegates to parseURL, which opens
 * the URL, feeds a ScriptLexer through a TokenStreamSelector into a ScriptParser and returns the
 * parser's tree; any failure is printed and handed to ScriptException.fail. The lexer is given
 * this controller, so during lexing it can reach the selector, the main lexer, the macro table and
 * the include table kept in fields. constructReader turns a byte stream into a fully buffered
 * Cp1252 reader.
 */
package com.tortarix.vbu.script.parser;

import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.TokenStreamSelector;
import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.ScriptException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Hashtable;

public class ParserController {
    Callback callback;
    Hashtable macros;
    private URL url;
    TokenStreamSelector selector;  
    ScriptParser parser;
    ScriptLexer mainStream;
    Hashtable included;
    

    /**
     * If ScriptException.fail returns normally, the result is null, so callers must handle a
     * missing tree.
     */
    public AST parse() throws ScriptException {
        try {
            return parseURL(url);
        } catch (Exception e) {
            System.out.println("ParserController.parse() " + e);
            e.printStackTrace();
            ScriptException.fail(e, callback);
            return null;
        }
    }
    
    private AST parseURL(URL url) throws IOException, RecognitionException, TokenStreamException {
    	InputStream in = url.openStream();
    	try {   		
            ScriptLexer lex = new ScriptLexer(in, this, url.toString());
            
            // A fresh selector is built for each parse, with the lexer registered as "main" and
            // selected, so tokens come from it until another stream is selected.
            selector = new TokenStreamSelector();	
            selector.addInputStream(lex, "main");
            selector.select("main"); 
            mainStream = lex;
            
            parser = new ScriptParser(selector);
            parser.setFilename(url.toString());
            parser.setCallback(callback);
            parser.script();
            
            return parser.getAST();
        } finally {
            in.close();
        }
    }
    
    static Reader constructReader(InputStream in) throws IOException {
    	InputStreamReader reader;
        try {
        	// Decodes as Windows code page 1252; the fallback uses the platform default charset.
        	reader = new InputStreamReader(in, "Cp1252");
        }
        catch (UnsupportedEncodingException e) {
            //  Just return the default coding if the 1252 coding is not available.
            System.out.println("Cp1252 is not a supported character encoding");
            reader = new InputStreamReader(in);
        }
        
    	return new GreedyReader(reader);
    }
	
    
    // This class reads all characters from the reader at construction time.
    
    private static class GreedyReader extends Reader {
    	private StringBuffer buffer = new StringBuffer(4096);
    	/**
    	 * Index of the next character to hand out; during construction it only counts characters
    	 * read and is reset to 0 before first use.
    	 */
    	private int seek;
    	
    	public GreedyReader(InputStreamReader reader) throws IOException {
            try {
                char[] block = new char[256];
                int count;
                seek = 0;
                // Read the entire stream in blocks.
                while((count = reader.read(block)) != -1) {
                    buffer.append(block, 0, count);
                    seek += count;
    
                }
                seek = 0;
            } finally {
               // The underlying reader is closed as soon as its contents are buffered, and errors
               // on close are ignored.
               try { reader.close(); } catch (IOException x) {}
            }
        }
    	
        public int read() {
        	if(seek >= buffer.length()) {
        		return -1;
        	}
        	char nextChar = buffer.charAt(seek);
            seek++;
        	return (int) nextChar;
        }
        
        public int read(char[] array) {
        	return read(array, 0, array.length);
        }
  
        /**
         * Copies at most size characters, e.g. with 10 left and size 256 it copies 10; it returns
         * -1 only when nothing remains, so size 0 with data left returns 0.
         */
        public int read(char[] array, int offset, int size) {
        	int remaining = buffer.length() - seek;
        	if(remaining <= 0) {
        		return -1;
        	}
        	int charsToRead = remaining < size ? remaining : size;
        	buffer.getChars(seek, seek + charsToRead, array, offset);
        	seek += charsToRead;
        	return charsToRead;
        }
            	
        public long skip(long skip) {
        	long remaining = buffer.length() - seek;
        	long charsToSkip = remaining < skip ? remaining : skip;
        	seek += charsToSkip;
        	return charsToSkip;
        }
        
        /**
         * Always ready, since every character is already in memory.
         */
        public boolean ready() {
        	return true;
        }

        public boolean markSupported() {
        	return false;
        }
        
        public void mark(int size) throws IOException {
            throw new IOException("Mark not supported");
        }
          
        /**
         * Rewinds to the start regardless of mark, which is unsupported.
         */
        public void reset() {
        	seek = 0;
        }
            	
        public void close() {
            // Dropping the buffer makes later reads return -1, because seek is at least the new
            // length of 0.
            buffer = new StringBuffer();
        }
    };

    public ParserController(URL url, Callback callback, Hashtable macros, Hashtable included) {
        this.url = url;
        this.callback = callback;
        this.macros = macros;
        this.included = included;
    }
    
    /**
     * Returns true only the first time a path is seen and records it, so later calls with that
     * path return false; the table is the one passed to the constructor, so controllers sharing it
     * share this history.
     */
    public boolean isNewInclude(String path) {
        Integer i = (Integer)included.get(path);
        if (i != null) return false;
        included.put(path, new Integer(1));
        return true;
    }
}
