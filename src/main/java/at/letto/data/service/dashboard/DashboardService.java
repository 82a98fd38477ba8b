/*
 * Builds a user's dashboard for one school year from two repository result lists, one of tests
 * already begun and one of tests not yet begun. Both lists drop subtests whose parent is not
 * visible and drop tests whose stop time has passed. The started list also gets a progress ratio.
 * loadDashboard runs both queries and wraps the two lists in a single result.
 */
package at.letto.data.service.dashboard;

import at.letto.data.dto.dashboard.DashboardAllDto;
import at.letto.data.dto.dashboard.DashboardDto;
import at.letto.data.repository.TestsEntityRepository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DashboardService {

    @Autowired
    TestsEntityRepository dashboardRepo;

    @PersistenceContext
    EntityManager em;


    public List<DashboardDto> loadDashboardStarted(int idUser, int idSchuljahr) {
        return dashboardRepo.loadDashboardStarted(idUser, idSchuljahr).stream()
                .map(v -> {
                    try {
                        // Progress is ist divided by soll; a soll of 0 gives 0 instead of a
                        // division error. For example, ist 3 and soll 4 give 3/4.
                        v.setProz(v.getSoll() != 0 ? v.getIst() / v.getSoll() : 0);
                    } catch (Exception e) {
                        // Any exception while reading or dividing the values also leaves the
                        // progress at 0, so one bad row never fails the whole list.
                        v.setProz(0.0);
                    }
                    return v;
                })
                // beim Untertest muss das parent "visible" sein
                .filter(v -> v.getIdParent() == 0
                        || (v.getIdParent() > 0 && Boolean.TRUE.equals(v.getParentVisible())))
                // es darf keine Stoppzeit gelten
                .filter(v -> !Boolean.TRUE.equals(v.getStopActive()) || v.getStop() == null || v.getStop().after(new Date()))
                .collect(java.util.stream.Collectors.toList());
    }

    /**
     * As in the started list, a null parentVisible counts as not visible; unlike there, the stop
     * time is applied whether or not the stop is active.
     */
    public List<DashboardDto> loadDashboardNotStarted(int idUser, int idSchuljahr) {
        return  dashboardRepo.loadDashboardNotStarted(idUser,idSchuljahr).stream()
                // beim Untertest muss das parent "visible" sein
                .filter(v -> v.getIdParent() == 0
                        || (v.getIdParent() > 0 && v.getParentVisible()!=null && v.getParentVisible()))
                .filter(v -> v.getStop()==null || v.getStop().after(new Date()))

                .collect(java.util.stream.Collectors.toList());
    }

    public DashboardAllDto loadDashboard(int idUser, int idSchuljahr) {
        // The started list comes first in the result and the not-started list second.
        List<DashboardDto> open = loadDashboardStarted(idUser, idSchuljahr);
        List<DashboardDto> notStarted = loadDashboardNotStarted(idUser, idSchuljahr);
        return new DashboardAllDto(open, notStarted);
    }
}
