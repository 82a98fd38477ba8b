/*
 * Plain Lombok bean that pairs a link id with its address; both fields can be null.
 */
package at.letto.data.dto.inetlinks;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Internet-Link einer Activity
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class InetlinksBaseDto {
    private Integer id;
    private String linkAdress;
}
