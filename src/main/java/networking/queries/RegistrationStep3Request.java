package networking.queries;

public class RegistrationStep3Request {
}
