package star.base.neo;

/**
 * Stand-in for the host's journal argument: the text an argument takes in a journal line.
 */
public interface NeoJournableArgument {

  String getJournalString();
}
