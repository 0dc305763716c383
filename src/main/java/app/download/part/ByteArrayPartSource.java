package app.download.part;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayPartSource implements org.apache.commons.httpclient.methods.multipart.PartSource {

	//-------------------------------------------------------------- Variables

	/** Name of the file part. */
	String fileName;

	/** Source bytes. */
	byte[] data;

	//----------------------------------------------------------- Constructors

	/**
	 * Constructor for ByteArrayPartSource.
	 * 
	 * @param fileName the name of the file these bytes represent
	 * @param data the content of this part
	 */
	public ByteArrayPartSource(byte[] data, String fileName) {
		this.data = data;
		this.fileName = fileName;
	}

	//--------------------------------------------------- PartSource Methods

	/**
	 * Return the lenght of the byte array.
	 * 
	 * @return the length of the byte array
	 */
	public long getLength() {
		return data.length;
	}

	/**
	 * Return current name of this part.
	 * 
	 * @return the filename
	 */
	
	public String getFileName() {
		return fileName;
	}

	/**
	 * Return a new {@link ByteArrayInputStream} wrapping the byte array.
	 * 
	 * @return a new input stream
	 * @throws IOException If an IO problem occurs.
	 */
	@Override
	public InputStream createInputStream() throws IOException {
		return new ByteArrayInputStream(data);
	}

}
