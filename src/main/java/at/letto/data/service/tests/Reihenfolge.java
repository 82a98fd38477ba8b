/*
 * Builds and edits order strings. Each area is a list written as by List.toString, such as "[2, 0,
 * 1]", and the areas are joined with ";". getReihenfolge derives the string from a test group and
 * the test's shuffle setting. removePosition drops one position and closes the gap.
 * sortTestBereich applies one area's list to reorder its test details and number them for the
 * student.
 */
package at.letto.data.service.tests;

import at.letto.data.dto.tests.TestBereichDetailsDto;
import at.letto.data.dto.tests.TestDetailDto;
import at.letto.data.dto.tests.TestEigenschaftsDto;
import at.letto.data.dto.tests.TestFrageDto;
import at.letto.data.dto.tests.TestGruppeDto;
import at.letto.data.dto.tests.TestInhaltDto;
import at.letto.tools.Cmd;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

public class Reihenfolge {

  /**
   *
   * @param g TestGruppe für die die Reihenfolge ermittelt werden soll
   * @param test Test kann der Alte oder die Version sein
   * @param idsFragen Ids der Fragen, wie sie im Versuch ermittelt wurde
   */
  public static String getReihenfolge(TestGruppeDto g, TestInhaltDto test, List<Integer> idsFragen) {
    TestEigenschaftsDto t = test.getTestEigenschaften();
    return g.getBereiche().stream().map(b -> {
      // Number of questions the attempt gets in this area; a grouping with count 0 contributes all
      // its test questions. For example, counts 2 and 0 (with 3 questions) give 5.
      int anz = b.getGruppierungen().stream().map(gr -> gr.getAnz()==0 ? gr.getTestFragen().size() : gr.getAnz()).mapToInt(Integer::intValue).sum();
      // With shuffling on, the area gets a random permutation of 0..anz-1, and idsFragen is not
      // consulted.
      if (t.isFragenMischen())
          return getReihenfolge(anz,t.isFragenMischen());
      List<TestFrageDto> sortedTestFragen = b.getGruppierungen().stream().map(gr -> gr.getTestFragen())
        .flatMap(Collection::stream)
        .sorted((f1, f2) -> f1.getPosInGruppe() - f2.getPosInGruppe()).collect(Collectors.toList());
      // The attempt's question ids that belong to this area, kept in the attempt's order.
      List<Integer> idsFragenInBereich = idsFragen.stream().filter(id -> sortedTestFragen.stream().anyMatch(f -> f.getId()==id)).collect(Collectors.toList());
      List<Integer> reihenfolge = new Vector<>();
      for (TestFrageDto tf : sortedTestFragen) {
        // For each test question, in posInGruppe order, its index in the attempt's order is
        // recorded. With sorted [A, B, C] and attempt order [C, A, B], the result is "[1, 2, 0]".
        if (idsFragenInBereich.contains(tf.getId())) reihenfolge.add(idsFragenInBereich.indexOf(tf.getId()));
      }
      return reihenfolge.toString();
    }).collect(Collectors.joining(";"));
  }

  public static String getReihenfolge (int n, boolean mischen) {
    int anz = 0;
    Vector<Integer> zahlen = new Vector<>();
    for (int i=0; i<n; i++) zahlen.add(i);
    Vector<Integer> zufall = new Vector<>();
    // Each step moves a uniformly chosen remaining number to the result, giving a random
    // permutation. Without shuffling, n = 3 gives "[0, 1, 2]", and n of 0 or less gives "[]".
    if (mischen)
      while ((anz=zahlen.size())>0) {
        int a = (int)(Math.random()*anz);
        zufall.add(zahlen.get(a));
        zahlen.remove(a);
      }
    else
      zufall = zahlen;
    return zufall.toString();
  }

  /**
   * Removes the question at position pos (by detail order) from area bereich and renumbers the
   * positions after it. Example: "[2, 0, 1];[0]" without position 0 of area 0 gives "[1, 0];[0]".
   */
  public static String removePosition(String reihenfolge, int bereich, int pos) {
    // A null or empty string has no areas, so any area index returns the input unchanged.
    String[] bereiche = Cmd.isEmpty(reihenfolge) ? new String[0] : reihenfolge.split(";");
    if (bereich >= bereiche.length) return reihenfolge;
    // Brackets and spaces are stripped and empty entries are dropped, so an empty list stays "[]".
    bereiche[bereich] = Arrays.stream(bereiche[bereich].replaceAll("[\\[\\] ]", "").split(","))
      .filter(i -> !i.isEmpty()).map(Integer::parseInt).filter(i -> i != pos)
      .map(i -> i > pos ? i - 1 : i).collect(Collectors.toList()).toString();
    return String.join(";", bereiche);
  }

  public static void sortTestBereich(TestBereichDetailsDto b, String reihenfolge) {
    if (Cmd.isEmpty(reihenfolge)) return;
    try {
      // Entry i names which current detail moves to position i. "[2, 0, 1]" on details D0, D1, D2
      // gives D2, D0, D1, with bpNrSchueler 1, 2 and 3.
      List<Integer> index = Arrays.stream(reihenfolge.replaceAll("\\[", "").replaceAll("\\]", "").split(",")).map(i -> Integer.parseInt(i.trim())).collect(Collectors.toList());
      // A length mismatch leaves the area unchanged.
      if (b.getTestDetails().size() != index.size()) return;
      List<TestDetailDto> sortedDetails = new Vector<>();
      for (int i = 0; i < index.size(); i++) {
        TestDetailDto d = b.getTestDetails().get(index.get(i));
        d.setBpNrSchueler(i+1);
        sortedDetails.add(d);
      }
      b.setTestDetails(sortedDetails);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
