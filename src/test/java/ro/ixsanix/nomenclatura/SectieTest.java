package ro.ixsanix.nomenclatura;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/** Sections are told apart by id: a section read again after its rename is still the one kept in a set. */
public class SectieTest {

  @Test
  public void aRenamedSectionIsFoundInASet() {
    assertTrue(new HashSet<Sectie>(Collections.singleton(new Sectie(3, "Bucatarie", 1, "", "")))
        .contains(new Sectie(3, "Bucatarie calda", 1, "", "")));
  }
}
