package at.letto.data.service;

import at.letto.data.entity.UserEntity;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.lehrplan.dto.user.UserKeyDto;
import at.letto.lehrplan.enums.RequestResult;
import at.letto.lehrplan.responsedto.CheckPasswortResponseDto;
import at.letto.service.interfaces.UserDataService;
import at.letto.tools.ENCRYPT;

import java.util.List;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * Service implementiert UserDataService
 */
@Service
public class UserService implements UserDataService {

    @Autowired
    private ModelMapper modelMapper;

    @Autowired
    private AllRepositories allRepositories;

    @Bean
    public ModelMapper modelMapper() {
        return new ModelMapper();
    }


    @Override
    public UserKeyDto getUserByName(String username) {
        if (username!=null && username.length()>0) {
            List<UserEntity> users = allRepositories.userEntityRepository.findAllByName(username);
            if (users.size()==1) return UserEntityToKeyDto(users.get(0));
        }
        return null;
    }

    @Override
    public UserKeyDto getUserById(Integer id) {
        if (id!=null && id>0) {
            List<UserEntity> users = allRepositories.userEntityRepository.findAllById(id);
            if (users.size()==1) return UserEntityToKeyDto(users.get(0));
        }
        return null;
    }


    @Override
    public CheckPasswortResponseDto checkCredentials(String username, String password) {
        if (username!=null && username.length()>0) {
            boolean found = false;
            List<UserEntity> users = allRepositories.userEntityRepository.findAllByName(username);
            for (UserEntity user : users) {
                found = true; // Mindestens ein Usernameeintrag in DB vorhanden
                // check Password
                if (ENCRYPT.md5falsch(password).equals(user.getPasswort())  ||
                        password.equals(user.getPassword()) ||
                        password.equals(user.getPasswort()) ||
                        new BCryptPasswordEncoder().matches(password, user.getPassword()) ){
                    return new CheckPasswortResponseDto(UserEntityToKeyDto(user), RequestResult.OK, "");
                }
            }
            if (found) return new CheckPasswortResponseDto(null, RequestResult.ERROR, "");
        }
        return new CheckPasswortResponseDto(null, RequestResult.NOTFOUND, "");
    }

    /**
     * Konvertiert UserEntity zu UserKeyDto
     * @param u
     * @return
     */
    private UserKeyDto UserEntityToKeyDto(UserEntity u) {
        UserKeyDto userKeyDto = modelMapper.map(u, UserKeyDto.class);
        return userKeyDto;
    }


}
