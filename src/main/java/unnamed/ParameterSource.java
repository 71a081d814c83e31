package unnamed;

public interface ParameterSource {

}
