/*
 * The chooser's title is read on every getDescription call, so a title set later still shows.
 * Files are rejected whatever their name, so only folders can be picked.
 */
import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show directories only, described by the title of the chooser's dialog.
 */
public class DirectoryFilter extends FileFilter {
	FileChooserThread chooser;

	DirectoryFilter(FileChooserThread chooser, FileChooserThread owner) {
		this.chooser = chooser;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}

	@Override
	public String getDescription() {
		return chooser.dialogTitle;
	}
}
