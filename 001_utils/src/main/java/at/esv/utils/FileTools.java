/*
 * Copies, moves and deletes files by path. copy checks the source and destination first and throws
 * FileCopyException with a reason before any stream is opened, then streams the bytes in 1 KB
 * blocks. moveFile copies into a directory and deletes the source only after copy has returned.
 */
package at.esv.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTools
{

	public static void moveFile(String source, String target_directory) throws IOException
	{
			// Only '/' is used to cut the file name from source here.
			String filename = StringFactory.FRightBack(source, "/");
			copy(source, target_directory + "/" + filename, true);
			// If copy throws, this line is not reached and the source stays in place.
			deleteFile(source);
	}

	public static void deleteFile(String source)
	{
		java.io.File myfile = new File(source);
		if (myfile.exists())
		{
			// The boolean result of delete() is not checked, so the caller is not told when the
			// file remains.
			myfile.delete();
		}
	}

	/** Diese statische Methode kopiert eine Quelldatei in eine Zieldatei
	 */
	public static void copy(String source_name, String dest_name) throws IOException
	{
		copy(source_name, dest_name, true);
	}


	public static void copy(String source_name, String dest_name, boolean overwrite) throws IOException
	{
		File source_file = new File(source_name);
		File destination_file = new File(dest_name);


		FileInputStream source = null;
		FileOutputStream destination = null;

		byte[] buffer;
		int bytes_read;

		try
		{

			// Checks run in this order: the source must be an existing, readable regular file; an
			// existing destination must be a writable file and overwrite must be true; a new
			// destination needs an existing, writable parent directory.
			if (!source_file.exists() || !source_file.isFile())
			{
				throw new FileCopyException("FileCopy: no such source file: " + source_name);
			}
			if (!source_file.canRead())
			{
				throw new FileCopyException("FileCopy: source file is unreadable: " + source_name);
			}

			if (destination_file.exists())
			{
				if (!destination_file.isFile())
				{
					throw new FileCopyException("FileCopy: destination is not a file: " + dest_name);
				}
				if (!destination_file.canWrite())
				{
					throw new FileCopyException("FileCopy: destination file is unwriteable: " + dest_name);
				}

				if (!overwrite)
				{
					throw new FileCopyException("FileCopy: copy cancelled.");
				}
			}
			else
			{
				File parentdir = parent(destination_file);
				if (!parentdir.exists())
				{
					throw new FileCopyException ("FileCopy: destination directory doesn't exist: " + dest_name);
				}
				if (!parentdir.canWrite())
				{
					throw new FileCopyException("FileCopy: destination directory is unwriteable: " + dest_name);
				}
			}

			source = new FileInputStream(source_file);
			// Opening the stream truncates an existing destination before any bytes are copied.
			destination = new FileOutputStream(destination_file);

			buffer = new byte[1024];
			while (true)
			{
				// read returns -1 at end of file; a short read writes only bytes_read bytes, so
				// the last partial block is not padded.
				bytes_read = source.read(buffer);
				if (bytes_read == -1) break;
				destination.write(buffer, 0, bytes_read);
			}
		}
		finally
		{
			// Close failures are swallowed so they cannot replace an exception thrown in the try
			// block.
			if (source != null)
			{
				try
				{
					source.close();
				}
				catch (IOException ignore)
            {
            }
			}
			if (destination != null)
			{
				try
				{
					destination.close();
				}
				catch (IOException ignore)
            {
            }
			}
		}
	}

	/**
	 * getParent is null for a bare relative name such as "a.txt", which then maps to the working
	 * directory from user.dir, or for an absolute root, which maps to the separator root.
	 */
	private static File parent(File f)
	{
		String dirname = f.getParent();
		if (dirname == null)
		{
			if (f.isAbsolute())
			{
				return new File(File.separator);
			}
			else
			{
				return new File(System.getProperty("user.dir"));
			}
		}
		return new File(dirname);
	}




}
