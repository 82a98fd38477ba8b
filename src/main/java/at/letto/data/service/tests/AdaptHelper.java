/*
 * Compares a test attempt (TestVersuchDto) with the current structure of a test group, to find
 * attempt questions that are no longer in the group and test questions the attempt must gain. The
 * instance form rebuilds the group as areas holding question groups, each with its required count
 * and testfrage ids. A map from each testfrage id to its group then lets getQuestionsToAdd assign
 * the attempt's questions to groups. It then fills the gaps: every missing question of a group
 * without a count, and a random pick for a group with a count.
 */
package at.letto.data.service.tests;

import at.letto.data.dto.tests.TestGruppeDto;
import at.letto.data.dto.tests.TestVersuchDto;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

public class AdaptHelper {

  public static List<Integer> findQuestionsToRemove(TestVersuchDto v, TestGruppeDto g) {
    List<Integer> idsTestfragenInTest = g.getBereiche().stream().map(b -> b.getGruppierungen()).flatMap(Collection::stream)
      .map(gr -> gr.getTestFragen()).flatMap(Collection::stream).map(tf -> tf.getId()).collect(Collectors.toList());
    // Returns the testfrage ids of attempt details whose question is no longer in any grouping of
    // the group. Duplicates are kept.
    return v.getBereiche().stream().map(b -> b.getTestDetails()).flatMap(Collection::stream)
      .filter(td -> !idsTestfragenInTest.contains(td.getIdTestFrage()))
      .map(td -> td.getIdTestFrage()).collect(Collectors.toList());
  }

  public static List<Integer> findQuestionsToAdd(TestVersuchDto v, TestGruppeDto g) {
    // A fresh helper is built per call, because getQuestionsToAdd fills versuchsfragen and a
    // second call on the same instance would count the attempt's questions twice.
    return new AdaptHelper(g).getQuestionsToAdd(v);
  }


  class Bereich {
    private int id;
    private List<Fragengruppe> fragengruppen = new Vector<>();
  }

  class Fragengruppe {
    private int id;
    /**
     * A count of 0 means the attempt gets every test question of the group.
     */
    private int anz;
    private List<Integer> testfragen;

    /**
     * Ids of attempt questions assigned to this group by getQuestionsToAdd.
     */
    private List<Integer> versuchsfragen = new Vector<>();

  }

  private List<Bereich> bereiche;
  /**
   * A group appears once per test question among the map's values, so a loop over the values meets
   * the same group several times.
   */
  private Map<Integer, Fragengruppe> frageZuFragenGruppeMap = new HashMap<>();

  public AdaptHelper(TestGruppeDto g) {
      this.bereiche = g.getBereiche().stream().map(b -> {
        Bereich ber = new Bereich();
        ber.id = b.getId();
        ber.fragengruppen = b.getGruppierungen().stream().map(gr -> {
          Fragengruppe gru = new Fragengruppe();
          gru.id = gr.getIdGruppierung();
          gru.anz = gr.getAnz();
          gru.testfragen = gr.getTestFragen().stream().map(tf -> tf.getId()).collect(Collectors.toList());
          return gru;
        }).collect(Collectors.toList());
        return ber;
      }).collect(Collectors.toList());

      for (Bereich b: this.bereiche) {
        for (Fragengruppe gr: b.fragengruppen) {
          for (Integer tf : gr.testfragen) {
            this.frageZuFragenGruppeMap.put(tf, gr);
          }
        }
      }

  }

  /**
   * Ordnet die Versuchsfragen ihren Fragengruppen zu und ermittelt die Testfragen,
   * die dem Versuch hinzugefügt werden müssen: bei Gruppen ohne Anzahl alle fehlenden,
   * sonst zufällig so viele, bis die Anzahl der Gruppe erreicht ist
   * @param v Versuch
   */
  public List<Integer> getQuestionsToAdd(TestVersuchDto v) {
    List<Integer> usedGroups = new Vector<>();
    v.getBereiche().stream()
      .map(b -> b.getTestDetails()).flatMap(Collection::stream)
      .map(td -> td.getIdTestFrage()).forEach(id -> {
          if (frageZuFragenGruppeMap.containsKey(id)) {
            // Es ist nicht immer eine Zuordnung möglich, z.B. wenn Fragen entfernt wurden
            frageZuFragenGruppeMap.get(id).versuchsfragen.add(id);
          }
      });
    Set<Integer> toAdd = new HashSet<>();

    // usedGroups keeps a counted group from being processed once per test question, which would
    // pick its questions repeatedly. Repeats of groups without a count are harmless because toAdd
    // is a set.
    this.frageZuFragenGruppeMap.values().forEach(g -> {
      if (g.anz == 0) {
        if (g.versuchsfragen.size() < g.testfragen.size()) {
          toAdd.addAll(g.testfragen.stream().filter(id -> !g.versuchsfragen.contains(id)).collect(Collectors.toList()));
        }
      } else {
        if (!usedGroups.contains(g.id)) {
          List<Integer> idsRemaining = g.testfragen.stream().filter(id -> !g.versuchsfragen.contains(id)).collect(Collectors.toList());
          // Example: anz 3, one question already in the attempt and four test questions gives 3
          // remaining and n = 2, so two are drawn. If n is zero or less, nothing is added.
          int n = g.anz - g.versuchsfragen.size();
          if (n > idsRemaining.size()) {
            throw new RuntimeException("Fragenzahlen passen nicht zusammen");
          }
          for (; n>0; n--) {
            int pos = (int) (Math.random() * idsRemaining.size());
            // remove(int) takes the element out by index and returns it, so the same question
            // cannot be drawn twice.
            toAdd.add(idsRemaining.remove(pos));
          }
          usedGroups.add(g.id);
        }
      }
    });
    // The set removes duplicates; the order of the result is not defined.
    return toAdd.stream().collect(Collectors.toList());
  }

}
