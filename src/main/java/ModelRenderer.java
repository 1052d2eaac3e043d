public class ModelRenderer {
}
