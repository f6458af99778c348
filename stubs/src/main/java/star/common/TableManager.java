package star.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoException;

/**
 * Stand-in for the host's table manager: holds the session's tables by name and makes a file
 * table from a file, with a column for each label of the file's first line.
 */
public class TableManager extends ClientServerObjectManager<Table> {

  private static final Pattern UNITS = Pattern.compile("\\[(.*)\\]\\s*$");

  public TableManager(ClientServerObjectKey key) {
    super(key);
  }

  public Table createFromFile(String path) {
    File file = new File(path);
    String name = file.getName().replaceFirst("\\.[^.]*$", "");
    FileTable table = getObjectRegistry().create(FileTable.class, name, this);
    table.set("File", file);
    try (BufferedReader in = Files.newBufferedReader(file.toPath())) {
      String header = in.readLine();
      for (String label : header == null ? new String[0] : header.split(",")) {
        String column = label.replace("\"", "").trim();
        ColumnDescriptor c = getObjectRegistry().create(ColumnDescriptor.class, column, table);
        Matcher m = UNITS.matcher(c.getColumnName());
        c.set("Units", getSimulation().getUnitsManager().hasUnits(m.find() ? m.group(1) : ""));
      }
    } catch (IOException e) {
      throw new NeoException(e);
    }
    return table;
  }
}
