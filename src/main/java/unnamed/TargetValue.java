package unnamed;

public interface TargetValue {

}
