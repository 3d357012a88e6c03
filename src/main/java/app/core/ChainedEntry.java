package app.core;

import java.util.List;

public interface ChainedEntry {
    List getChildren();

    ChainRecord getRecord();

    String getValue();

    ChainedEntry next();
}
