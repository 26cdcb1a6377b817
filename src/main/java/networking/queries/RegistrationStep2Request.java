package networking.queries;

public class RegistrationStep2Request {
}
