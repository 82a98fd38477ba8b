/* Stand-in for the outside library at.letto.service.interfaces, which cannot be had: the answer of a password check. */
package at.letto.service.interfaces;

import at.letto.data.dto.user.UserKeyDto;
import at.letto.lehrplan.enums.RequestResult;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class CheckPasswortResponseDto {
    private UserKeyDto user;
    private RequestResult result;
    private String msg;
}
